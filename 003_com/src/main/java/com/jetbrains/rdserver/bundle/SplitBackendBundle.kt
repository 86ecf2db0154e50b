package com.jetbrains.rdserver

import java.text.MessageFormat
import java.util.MissingResourceException
import java.util.ResourceBundle

/** The backend's messages (`messages/SplitBackendBundle.properties`); a key without a text is shown as itself with its parameters. */
object SplitBackendBundle {
  private val bundle: ResourceBundle? = try {
    ResourceBundle.getBundle("messages.SplitBackendBundle")
  }
  catch (e: MissingResourceException) {
    null
  }

  fun message(key: String, vararg params: Any?): String {
    val pattern = bundle?.takeIf { it.containsKey(key) }?.getString(key)
                  ?: return if (params.isEmpty()) key else "$key ${params.joinToString()}"
    return MessageFormat.format(pattern, *params)
  }
}
