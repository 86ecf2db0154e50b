// Stand-in for the Python plug-in's PythonEnvUtil.
package com.jetbrains.python.sdk

object PythonEnvUtil {
  @JvmStatic
  fun setPythonUnbuffered(env: MutableMap<String, String>) {
    env["PYTHONUNBUFFERED"] = "1"
  }
}
