package com.intellij.scientific.tables

import com.intellij.DynamicBundle

/** Messages of the tables: `messages/DSTableBundle.properties`. */
object DSTableBundle : DynamicBundle("messages.DSTableBundle") {
  @JvmStatic
  fun message(key: String, vararg params: Any?): String = getMessage(key, *params)
}
