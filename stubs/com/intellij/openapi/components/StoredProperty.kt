// Stand-in for the host platform's StoredProperty: one property of a BaseState, its name, value and default.
package com.intellij.openapi.components

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class StoredProperty<T>(val name: String, defaultValue: T, private val isDefault: (T) -> Boolean = { it == defaultValue }) : ReadWriteProperty<BaseState, T> {
  var value: T = defaultValue

  fun isEqualToDefault(): Boolean = isDefault(value)

  override fun getValue(thisRef: BaseState, property: KProperty<*>): T = value
  override fun setValue(thisRef: BaseState, property: KProperty<*>, value: T) {
    this.value = value
  }
}
