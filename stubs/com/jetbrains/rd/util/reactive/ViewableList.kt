// Stand-in for the wire-protocol framework's ViewableList: a list whose changes are told to its handlers.
package com.jetbrains.rd.util.reactive

import com.jetbrains.rd.util.lifetime.Lifetime

class ViewableList<T> : AbstractMutableList<T>() {
  sealed class Event<T>(val index: Int) {
    class Add<T>(index: Int, val newValue: T) : Event<T>(index)
    class Remove<T>(index: Int, val oldValue: T) : Event<T>(index)
    class Update<T>(index: Int, val oldValue: T, val newValue: T) : Event<T>(index)
  }

  private val items = java.util.concurrent.CopyOnWriteArrayList<T>()
  private val changes = Signal<Event<T>>()

  override val size: Int get() = items.size
  override fun get(index: Int): T = items[index]

  override fun add(index: Int, element: T) {
    items.add(index, element)
    changes.fire(Event.Add(index, element))
  }

  override fun removeAt(index: Int): T = items.removeAt(index).also { changes.fire(Event.Remove(index, it)) }

  override fun set(index: Int, element: T): T = items.set(index, element).also { changes.fire(Event.Update(index, it, element)) }

  /** Tells [handler] an add for each current item, then every change until [lifetime] ends. */
  fun advise(lifetime: Lifetime, handler: (Event<T>) -> Unit) {
    changes.advise(lifetime, handler)
    items.forEachIndexed { i, item -> handler(Event.Add(i, item)) }
  }
}
