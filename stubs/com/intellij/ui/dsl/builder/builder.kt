// Stand-in for the host platform's UI DSL entry point and bindings: a form is built by panel { },
// bound fields load on DialogPanel.reset() and are written on apply().
package com.intellij.ui.dsl.builder

import com.intellij.openapi.ui.ComboBox
import com.intellij.openapi.ui.DialogPanel
import com.intellij.openapi.ui.validation.DialogValidation
import javax.swing.text.JTextComponent
import kotlin.reflect.KMutableProperty0

fun panel(init: Panel.() -> Unit): DialogPanel = DialogPanel().also { Panel(it).init() }

fun <T : JTextComponent> Cell<T>.text(text: String): Cell<T> = apply { component.text = text }

fun <T : JTextComponent> Cell<T>.bindText(property: KMutableProperty0<String>): Cell<T> = apply {
  component.text = property.get()
  panel.registerBinding({ component.text = property.get() }, { property.set(component.text) })
}

fun <T, C : ComboBox<T>> Cell<C>.bindItem(property: KMutableProperty0<T?>): Cell<C> = apply {
  component.selectedItem = property.get()
  @Suppress("UNCHECKED_CAST")
  panel.registerBinding({ component.selectedItem = property.get() }, { property.set(component.selectedItem as T?) })
}

fun <T : JTextComponent> Cell<T>.trimmedTextValidation(vararg validations: DialogValidation): Cell<T> = apply {
  validations.forEach { v -> panel.registerValidation { v.validate(component.text.trim()) } }
}
