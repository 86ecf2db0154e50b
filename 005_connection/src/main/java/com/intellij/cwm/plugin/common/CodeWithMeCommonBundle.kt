package com.intellij.cwm.plugin.common

import com.intellij.DynamicBundle

/** The common remote-development message bundle (messages/CodeWithMeCommonBundle.properties). */
object CodeWithMeCommonBundle : DynamicBundle("messages.CodeWithMeCommonBundle") {
  @JvmStatic
  fun message(key: String, vararg params: Any?): String = getMessage(key, *params)
}
