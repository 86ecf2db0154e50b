package com.intellij.python.endpointsMicroservicesUI

import com.intellij.DynamicBundle

object PyEndpointsMicroservicesUIBundle : DynamicBundle("messages.PyEndpointsMicroservicesUIBundle") {
  @JvmStatic
  fun message(key: String, vararg params: Any?): String = getMessage(key, *params)
}
