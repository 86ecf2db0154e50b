// Stand-in for the wire-protocol framework's valueOrThrow: an optional property's value, or an error when it has none.
package com.jetbrains.rd.util.reactive

val <T : Any> OptProperty<T>.valueOrThrow: T
  get() = valueOrNull ?: throw IllegalStateException("the property has no value yet")
