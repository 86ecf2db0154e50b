// Stand-in for the host platform's StringUtil.
package com.intellij.openapi.util.text

object StringUtil {
  @JvmStatic
  fun isNotEmpty(s: String?): Boolean = !s.isNullOrEmpty()
}
