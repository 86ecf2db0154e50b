package com.intellij.python.endpointsHttpclient

import com.intellij.DynamicBundle

object PyEndpointsHttpclientBundle : DynamicBundle("messages.PyEndpointsHttpclientBundle") {
  @JvmStatic
  fun message(key: String, vararg params: Any?): String = getMessage(key, *params)
}
