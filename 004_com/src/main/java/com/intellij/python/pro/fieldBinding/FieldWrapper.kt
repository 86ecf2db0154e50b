package com.intellij.python.pro.fieldBinding

import kotlin.reflect.KMutableProperty1

/** A state property bound to a UI component: [value] is what the component shows. */
internal abstract class FieldWrapper<State, T>(val property: KMutableProperty1<State, T>) {
  abstract var value: T

  fun copyTo(state: State) = property.set(state, value)

  fun copyFrom(state: State) {
    value = property.get(state)
  }
}
