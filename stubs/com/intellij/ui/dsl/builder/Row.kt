// Stand-in for the host platform's UI DSL Row: the cells of one line of a form.
package com.intellij.ui.dsl.builder

import com.intellij.openapi.ui.ComboBox
import com.intellij.openapi.ui.DialogPanel
import com.intellij.ui.components.JBTextField
import java.awt.GridBagConstraints
import javax.swing.JComponent
import javax.swing.ListCellRenderer

class Row internal constructor(private val panel: DialogPanel, private val y: Int) {
  private var x = 1

  fun <T : JComponent> cell(component: T): Cell<T> {
    panel.add(component, GridBagConstraints().apply { gridx = x++; gridy = y; fill = GridBagConstraints.HORIZONTAL; weightx = 1.0 })
    return Cell(component, panel)
  }

  fun textField(): Cell<JBTextField> = cell(JBTextField())

  fun <T> comboBox(items: Collection<T>, renderer: ListCellRenderer<in T?>? = null): Cell<ComboBox<T>> =
    cell(ComboBox<T>().apply {
      items.forEach { addItem(it) }
      if (renderer != null) this.renderer = renderer
    })
}
