package com.jetbrains.thinclient

import com.intellij.DynamicBundle

/** The client's message bundle (messages/PlatformFrontendSplitBundle.properties). */
object PlatformFrontendSplitBundle : DynamicBundle("messages.PlatformFrontendSplitBundle") {
  @JvmStatic
  fun message(key: String, vararg params: Any?): String = getMessage(key, *params)
}
