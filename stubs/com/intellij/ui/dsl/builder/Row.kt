// Stand-in for the host platform's UI DSL Row: a label and the cells of one line.
package com.intellij.ui.dsl.builder

import com.intellij.ui.components.JBCheckBox
import javax.swing.JComponent

class Row(val label: String?, private val panel: Panel) {
  val cells = mutableListOf<Cell<*>>()

  fun <T : JComponent> cell(component: T): Cell<T> = Cell(component, panel).also { cells.add(it) }

  fun checkBox(text: String): Cell<JBCheckBox> = cell(JBCheckBox(text))
}
