// Stand-in for the Python plug-in's messages: messages/PyBundle.properties in the parts' resources.
package com.jetbrains.python

import com.intellij.DynamicBundle

object PyBundle : DynamicBundle("messages.PyBundle") {
  @JvmStatic
  fun message(key: String, vararg params: Any?): String = getMessage(key, *params)
}
