// Stand-in for the host platform's ArrayUtilRt.
package com.intellij.util

object ArrayUtilRt {
  @JvmField
  val EMPTY_STRING_ARRAY: Array<String> = emptyArray()
}
