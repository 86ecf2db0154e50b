// Stand-in for the host platform's common message bundle; its texts are in messages/CommonBundle.properties.
package com.intellij

object CommonBundle : DynamicBundle("messages.CommonBundle") {
  @JvmStatic
  fun message(key: String, vararg params: Any?): String = getMessage(key, *params)
}
