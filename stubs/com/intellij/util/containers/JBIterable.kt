// Stand-in for the host platform's JBIterable: a lazily filtered sequence of elements.
package com.intellij.util.containers

open class JBIterable<E>(private val source: Iterable<E>) : Iterable<E> {
  override fun iterator(): Iterator<E> = source.iterator()

  fun skip(count: Int): JBIterable<E> = JBIterable(Iterable { source.asSequence().drop(count).iterator() })

  fun filter(condition: (E) -> Boolean): JBIterable<E> = JBIterable(Iterable { source.asSequence().filter(condition).iterator() })

  /** The first element, or null when there is none. */
  fun first(): E? = source.firstOrNull()

  companion object {
    @JvmStatic
    fun <E> from(elements: Iterable<E>): JBIterable<E> = JBIterable(elements)
  }
}
