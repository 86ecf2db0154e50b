package com.intellij.python.pro.fastapi

/**
 * The FastAPI part of a run configuration: the file that holds the app, the app's name (blank:
 * found in the file) and further uvicorn options.
 */
class FastApiRunOptions {
  var file: String = ""
  var appName: String = ""
  var additionalOptions: String = ""
}
