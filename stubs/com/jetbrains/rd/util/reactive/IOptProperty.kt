// Stand-in for the wire-protocol framework's optional property interfaces: a view of a value that may be unset, and its settable form.
package com.jetbrains.rd.util.reactive

interface IOptPropertyView<T : Any> {
  val valueOrNull: T?
}

interface IOptProperty<T : Any> : IOptPropertyView<T> {
  fun set(value: T)
}
