package com.intellij.python.scientific

import com.intellij.DynamicBundle

/** Messages of the scientific tools: `messages/PyScientificBundle.properties`. */
object PyScientificBundle : DynamicBundle("messages.PyScientificBundle") {
  @JvmStatic
  fun message(key: String, vararg params: Any?): String = getMessage(key, *params)
}
