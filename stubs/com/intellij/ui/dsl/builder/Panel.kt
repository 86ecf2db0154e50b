// Stand-in for the host platform's UI DSL Panel: rows of cells laid out one under another; reset()
// and apply() move bound values between components and properties.
package com.intellij.ui.dsl.builder

import java.awt.FlowLayout
import java.awt.GridLayout
import javax.swing.JLabel
import javax.swing.JPanel

class Panel {
  class Binding(val reset: () -> Unit, val apply: () -> Unit)

  val rows = mutableListOf<Row>()
  internal val bindings = mutableListOf<Binding>()

  fun row(label: String? = null, init: Row.() -> Unit): Row = Row(label, this).also { rows.add(it); it.init() }

  fun reset() = bindings.forEach { it.reset() }

  fun apply() = bindings.forEach { it.apply() }

  fun createComponent(): JPanel = JPanel(GridLayout(0, 1)).apply {
    for (row in rows) {
      add(JPanel(FlowLayout(FlowLayout.LEFT)).apply {
        row.label?.let { add(JLabel(it)) }
        row.cells.forEach { add(it.component) }
      })
    }
  }
}
