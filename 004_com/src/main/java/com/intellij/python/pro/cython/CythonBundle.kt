package com.intellij.python.pro.cython

import com.intellij.DynamicBundle

object CythonBundle {
  private val bundle = DynamicBundle("messages.CythonBundle")

  @JvmStatic
  fun message(key: String, vararg params: Any): String = bundle.getMessage(key, *params)
}
