// Stand-in for the host platform's ArrayUtil.
package com.intellij.util

object ArrayUtil {
  @JvmStatic
  fun toStringArray(collection: Collection<String>): Array<String> = collection.toTypedArray()
}
