package com.intellij.python.remoteInterpreter

import com.intellij.DynamicBundle

object PythonRemoteInterpreterBundle : DynamicBundle("messages.PythonRemoteInterpreterBundle") {
  @JvmStatic
  fun message(key: String, vararg params: Any?): String = getMessage(key, *params)
}
