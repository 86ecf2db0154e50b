// Stand-in for the host platform's ContainerUtil.
package com.intellij.util.containers

object ContainerUtil {
  @JvmStatic
  fun <T> emptyList(): List<T> = kotlin.collections.emptyList()

  @JvmStatic
  fun <T> find(iterable: Iterable<T>, condition: java.util.function.Predicate<in T>): T? = iterable.firstOrNull { condition.test(it) }

  @JvmStatic
  fun <T> exists(iterable: Iterable<T>, condition: java.util.function.Predicate<in T>): Boolean = iterable.any { condition.test(it) }

  @JvmStatic
  fun <T> filter(array: Array<T>, condition: java.util.function.Predicate<in T>): List<T> = array.filter { condition.test(it) }

  @JvmStatic
  fun <T> createConcurrentList(): ConcurrentList<T> =
    object : ConcurrentList<T>, MutableList<T> by java.util.concurrent.CopyOnWriteArrayList<T>() {}
}
