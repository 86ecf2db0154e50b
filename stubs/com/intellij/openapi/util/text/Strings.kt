// Stand-in for the host platform's Strings: escaping XML entities.
package com.intellij.openapi.util.text

object Strings {
  @JvmStatic
  fun escapeXmlEntities(text: String): String =
    text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")

  @JvmStatic
  fun toLowerCase(text: String): String = text.lowercase()
}
