// Stand-in for the wire-protocol framework's ViewableMap: a map that tells handlers the present entries at once and every change after.
package com.jetbrains.rd.util.reactive

import com.jetbrains.rd.util.lifetime.Lifetime

class ViewableMap<K : Any, V : Any>(private val map: MutableMap<K, V> = LinkedHashMap()) : IViewableMap<K, V>, Map<K, V> by map {
  private val changes = Signal<IViewableMap.Event<K, V>>()

  override fun advise(lifetime: Lifetime, handler: (IViewableMap.Event<K, V>) -> Unit) {
    changes.advise(lifetime, handler)
    map.toMap().forEach { (k, v) -> handler(IViewableMap.Event.Add(k, v)) }
  }

  operator fun set(key: K, value: V) {
    val old = map.put(key, value)
    when {
      old == null -> changes.fire(IViewableMap.Event.Add(key, value))
      old != value -> changes.fire(IViewableMap.Event.Update(key, old, value))
    }
  }

  /** Handles each entry for as long as it stays in the map: [handler] gets a lifetime that ends when it goes. */
  fun view(lifetime: Lifetime, handler: (Lifetime, K, V) -> Unit) {
    val entries = HashMap<K, com.jetbrains.rd.util.lifetime.LifetimeDefinition>()
    advise(lifetime) { event ->
      entries.remove(event.key)?.terminate()
      val value = event.newValueOpt ?: return@advise
      val nested = lifetime.createNested()
      entries[event.key] = nested
      handler(nested, event.key, value)
    }
  }

  fun remove(key: K): V? {
    val old = map.remove(key) ?: return null
    changes.fire(IViewableMap.Event.Remove(key, old))
    return old
  }
}
