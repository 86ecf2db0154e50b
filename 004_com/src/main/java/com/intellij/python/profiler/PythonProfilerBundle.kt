package com.intellij.python.profiler

import com.intellij.DynamicBundle

/** Messages of the Python profiler: `messages/PythonProfilerBundle.properties`. */
object PythonProfilerBundle : DynamicBundle("messages.PythonProfilerBundle") {
  @JvmStatic
  fun message(key: String, vararg params: Any?): String = getMessage(key, *params)
}
