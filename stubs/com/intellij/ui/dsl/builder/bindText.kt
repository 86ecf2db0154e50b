// Stand-in for the host platform's UI DSL binding of a text field: to an observable property, both ways;
// to a plain property, loaded on DialogPanel.reset() and written on apply().
package com.intellij.ui.dsl.builder

import com.intellij.openapi.observable.properties.GraphProperty
import javax.swing.event.DocumentEvent
import javax.swing.event.DocumentListener
import javax.swing.text.JTextComponent
import kotlin.reflect.KMutableProperty0

fun <T : JTextComponent> Cell<T>.bindText(property: GraphProperty<String>): Cell<T> {
  component.text = property.get()
  var updating = false
  property.afterChange { value ->
    if (!updating && component.text != value) component.text = value
  }
  component.document.addDocumentListener(object : DocumentListener {
    fun changed() {
      updating = true
      try { property.set(component.text) } finally { updating = false }
    }
    override fun insertUpdate(e: DocumentEvent) = changed()
    override fun removeUpdate(e: DocumentEvent) = changed()
    override fun changedUpdate(e: DocumentEvent) = changed()
  })
  return this
}

fun <T : JTextComponent> Cell<T>.bindText(property: KMutableProperty0<String>): Cell<T> = apply {
  component.text = property.get()
  panel.registerBinding({ component.text = property.get() }, { property.set(component.text) })
}
