// Stand-in for the host platform's core messages.
package com.intellij.ide

object IdeCoreBundle {
  private val messages = mapOf("message.nothingToShow" to "Nothing to show")

  @JvmStatic
  fun message(key: String, vararg params: Any?): String = messages[key] ?: key
}
