// Stand-in for the host platform's UI DSL bindings: bound fields load on DialogPanel.reset() and are
// written on apply() (text bindings are in bindText.kt).
package com.intellij.ui.dsl.builder

import com.intellij.openapi.ui.ComboBox
import com.intellij.openapi.ui.DialogPanel
import com.intellij.openapi.ui.validation.DialogValidation
import javax.swing.text.JTextComponent
import kotlin.reflect.KMutableProperty0

fun <T, C : ComboBox<T>> Cell<C>.bindItem(property: KMutableProperty0<T?>): Cell<C> = apply {
  component.selectedItem = property.get()
  @Suppress("UNCHECKED_CAST")
  panel.registerBinding({ component.selectedItem = property.get() }, { property.set(component.selectedItem as T?) })
}

fun <T : JTextComponent> Cell<T>.trimmedTextValidation(vararg validations: DialogValidation): Cell<T> = apply {
  validations.forEach { v -> panel.registerValidation { v.validate(component.text.trim()) } }
}
