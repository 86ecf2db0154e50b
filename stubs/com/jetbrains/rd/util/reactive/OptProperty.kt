// Stand-in for the wire-protocol framework's optional property: a property that may have no value yet.
package com.jetbrains.rd.util.reactive

class OptProperty<T : Any>() : IOptProperty<T> {
  constructor(initial: T) : this() {
    valueOrNull = initial
  }

  @Volatile
  override var valueOrNull: T? = null
    private set

  override fun set(value: T) {
    valueOrNull = value
  }
}
