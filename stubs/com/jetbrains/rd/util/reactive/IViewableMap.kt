// Stand-in for the wire-protocol framework's viewable map: a map that tells its handlers every entry added, changed or removed.
package com.jetbrains.rd.util.reactive

interface IViewableMap<K : Any, V : Any> : Map<K, V>, ISource<IViewableMap.Event<K, V>> {
  sealed class Event<K, V>(val key: K) {
    abstract val newValueOpt: V?

    class Add<K, V>(key: K, val newValue: V) : Event<K, V>(key) {
      override val newValueOpt: V? get() = newValue
    }

    class Update<K, V>(key: K, val oldValue: V, val newValue: V) : Event<K, V>(key) {
      override val newValueOpt: V? get() = newValue
    }

    class Remove<K, V>(key: K, val oldValue: V) : Event<K, V>(key) {
      override val newValueOpt: V? get() = null
    }
  }

  /** Tells [handler] every entry added (the present ones at once) and removed; a changed entry is a removal and an addition. */
  fun adviseAddRemove(lifetime: com.jetbrains.rd.util.lifetime.Lifetime, handler: (AddRemove, K, V) -> Unit) {
    advise(lifetime) { event ->
      when (event) {
        is Event.Add -> handler(AddRemove.Add, event.key, event.newValue)
        is Event.Update -> {
          handler(AddRemove.Remove, event.key, event.oldValue)
          handler(AddRemove.Add, event.key, event.newValue)
        }
        is Event.Remove -> handler(AddRemove.Remove, event.key, event.oldValue)
      }
    }
  }
}
