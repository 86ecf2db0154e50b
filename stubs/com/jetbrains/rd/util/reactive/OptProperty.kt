// Stand-in for the wire-protocol framework's optional property: a property that may have no value yet.
package com.jetbrains.rd.util.reactive

class OptProperty<T : Any> {
  @Volatile
  var valueOrNull: T? = null
    private set

  fun set(value: T) {
    valueOrNull = value
  }
}
