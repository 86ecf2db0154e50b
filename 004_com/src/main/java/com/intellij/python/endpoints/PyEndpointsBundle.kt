package com.intellij.python.endpoints

import com.intellij.DynamicBundle

object PyEndpointsBundle : DynamicBundle("messages.PyEndpointsBundle") {
  @JvmStatic
  fun message(key: String, vararg params: Any?): String = getMessage(key, *params)
}
