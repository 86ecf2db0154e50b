// Stand-in for the host platform's UI DSL property bindings.
package com.intellij.ui.dsl.builder

import javax.swing.JCheckBox
import kotlin.reflect.KMutableProperty0

fun <T> KMutableProperty0<T>.toMutableProperty(): MutableProperty<T> = object : MutableProperty<T> {
  override fun get(): T = this@toMutableProperty.get()
  override fun set(value: T) = this@toMutableProperty.set(value)
}

fun <T : JCheckBox> Cell<T>.bindSelected(prop: KMutableProperty0<Boolean>): Cell<T> =
  bind({ it.isSelected }, { c, v -> c.isSelected = v }, prop.toMutableProperty())
