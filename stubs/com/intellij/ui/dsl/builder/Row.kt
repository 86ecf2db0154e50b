// Stand-in for the host platform's UI DSL Row: a label and cells laid out left to right.
package com.intellij.ui.dsl.builder

import com.intellij.openapi.ui.ComboBox
import com.intellij.ui.components.JBCheckBox
import com.intellij.ui.components.JBTextField
import java.awt.FlowLayout
import java.awt.event.ActionEvent
import javax.swing.JButton
import javax.swing.JComponent
import javax.swing.JLabel
import javax.swing.JPanel
import javax.swing.ListCellRenderer

class Row(val label: String?, internal val owner: Panel) {
  val component: JPanel = JPanel(FlowLayout(FlowLayout.LEFT))
  val cells = mutableListOf<Cell<JComponent>>()

  init {
    if (label != null) component.add(JLabel(label))
  }

  fun <T : JComponent> cell(component: T): Cell<T> {
    this.component.add(component)
    return Cell(component, this).also { cells.add(it) }
  }

  fun checkBox(text: String): Cell<JBCheckBox> = cell(JBCheckBox(text))

  fun textField(): Cell<JBTextField> = cell(JBTextField(20))

  fun intTextField(): Cell<JBTextField> = cell(JBTextField(6))

  fun label(text: String): Cell<JLabel> = cell(JLabel(text))

  fun button(text: String, actionListener: (ActionEvent) -> Unit): Cell<JButton> =
    cell(JButton(text).apply { addActionListener { actionListener(it) } })

  fun <T> comboBox(items: Collection<T>, renderer: ListCellRenderer<in T?>? = null): Cell<ComboBox<T>> =
    cell(ComboBox<T>().apply {
      items.forEach { addItem(it) }
      if (renderer != null) this.renderer = renderer
    })

  fun resizableRow(): Row = this

  internal fun addComment(comment: JComponent) {
    component.add(comment)
  }
}
