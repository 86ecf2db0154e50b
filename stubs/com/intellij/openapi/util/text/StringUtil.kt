// Stand-in for the host platform's StringUtil.
package com.intellij.openapi.util.text

object StringUtil {
  @JvmStatic
  fun isNotEmpty(s: String?): Boolean = !s.isNullOrEmpty()

  /** Escapes text for a quoted string literal. */
  @JvmStatic
  fun escapeStringCharacters(s: String): String = buildString {
    for (c in s) {
      when (c) {
        '\\' -> append("\\\\")
        '"' -> append("\\\"")
        '\'' -> append("\\'")
        '\n' -> append("\\n")
        '\r' -> append("\\r")
        '\t' -> append("\\t")
        '\b' -> append("\\b")
        '\u000c' -> append("\\f")
        else -> if (c < ' ') append("\\u%04x".format(c.code)) else append(c)
      }
    }
  }

  @JvmStatic
  fun isEmpty(s: String?): Boolean = s.isNullOrEmpty()

  @JvmStatic
  fun isEmptyOrSpaces(s: String?): Boolean = s == null || s.trim().isEmpty()
}
