// Stand-in for the host platform's BaseState: a settings object whose properties know their defaults.
package com.intellij.openapi.components

import kotlin.properties.PropertyDelegateProvider
import kotlin.properties.ReadWriteProperty

abstract class BaseState {
  private val properties = ArrayList<StoredProperty<Any>>()

  @Suppress("UNCHECKED_CAST")
  protected fun <T> property(defaultValue: T): PropertyDelegateProvider<BaseState, ReadWriteProperty<BaseState, T>> =
    property(defaultValue) { it == defaultValue }

  /** A property whose value may be changed in place: [isDefault] says whether it still is the default. */
  @Suppress("UNCHECKED_CAST")
  protected fun <T> property(defaultValue: T, isDefault: (T) -> Boolean): PropertyDelegateProvider<BaseState, ReadWriteProperty<BaseState, T>> =
    PropertyDelegateProvider { _, prop ->
      val stored = StoredProperty(prop.name, defaultValue, isDefault)
      properties.add(stored as StoredProperty<Any>)
      stored
    }

  fun __getProperties(): List<StoredProperty<Any>> = properties
}
