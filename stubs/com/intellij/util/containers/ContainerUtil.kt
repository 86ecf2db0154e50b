// Stand-in for the host platform's ContainerUtil.
package com.intellij.util.containers

object ContainerUtil {
  @JvmStatic
  fun <T> emptyList(): List<T> = kotlin.collections.emptyList()
}
