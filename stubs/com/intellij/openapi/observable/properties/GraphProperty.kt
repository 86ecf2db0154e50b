// Stand-in for the host platform's observable property: a value with listeners told after each change.
package com.intellij.openapi.observable.properties

class GraphProperty<T>(initial: T) {
  private var value: T = initial
  private val listeners = mutableListOf<(T) -> Unit>()

  fun get(): T = value

  fun set(newValue: T) {
    value = newValue
    listeners.toList().forEach { it(newValue) }
  }

  fun afterChange(listener: (T) -> Unit) {
    listeners.add(listener)
  }
}
