from fastapi import FastAPI

api = FastAPI(title="demo")


@api.get("/")
def root():
    return {"ok": True}
