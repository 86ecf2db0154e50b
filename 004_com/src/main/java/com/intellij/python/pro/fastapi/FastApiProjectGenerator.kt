package com.intellij.python.pro.fastapi

import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project
import com.intellij.openapi.projectRoots.Sdk
import com.intellij.openapi.vfs.VirtualFile
import java.nio.file.Files

/** Files of a new FastAPI project. */
object FastApiProjectGenerator {
  private val MAIN = """
    |from fastapi import FastAPI
    |
    |app = FastAPI()
    |
    |
    |@app.get("/")
    |async def root():
    |    return {"message": "Hello World"}
    |
    |
    |@app.get("/hello/{name}")
    |async def say_hello(name: str):
    |    return {"message": f"Hello {name}"}
    |""".trimMargin()

  private val HTTP_REQUESTS = """
    |# Test your FastAPI endpoints
    |
    |GET http://127.0.0.1:8000/
    |Accept: application/json
    |
    |###
    |
    |GET http://127.0.0.1:8000/hello/User
    |Accept: application/json
    |
    |###
    |""".trimMargin()

  /** Writes main.py with the app and test_main.http with requests to it, keeping files that exist. */
  @JvmStatic
  fun setupProject(project: Project, module: Module, baseDir: VirtualFile, sdk: Sdk) {
    val dir = baseDir.toNioPath()
    dir.resolve("main.py").takeIf { Files.notExists(it) }?.let { Files.writeString(it, MAIN) }
    dir.resolve("test_main.http").takeIf { Files.notExists(it) }?.let { Files.writeString(it, HTTP_REQUESTS) }
  }
}
