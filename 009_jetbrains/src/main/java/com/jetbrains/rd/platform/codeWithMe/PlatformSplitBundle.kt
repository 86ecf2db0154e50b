package com.jetbrains.rd.platform.codeWithMe

import java.text.MessageFormat
import java.util.MissingResourceException
import java.util.ResourceBundle

/** Texts of the split-mode connection UI: looked up in the messages.PlatformSplitBundle bundle when present, else the key. */
object PlatformSplitBundle {
  private const val BUNDLE = "messages.PlatformSplitBundle"

  private val bundle: ResourceBundle? by lazy {
    try {
      ResourceBundle.getBundle(BUNDLE, java.util.Locale.getDefault(), PlatformSplitBundle::class.java.classLoader)
    }
    catch (_: MissingResourceException) {
      null
    }
  }

  fun message(key: String, vararg params: Any?): String {
    val pattern = bundle?.takeIf { it.containsKey(key) }?.getString(key) ?: key
    return if (params.isEmpty()) pattern else MessageFormat.format(pattern, *params)
  }
}
