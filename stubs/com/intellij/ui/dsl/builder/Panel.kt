// Stand-in for the host platform's UI DSL Panel: rows stacked top to bottom; reset() and apply()
// move bound values between components and properties.
package com.intellij.ui.dsl.builder

import java.awt.GridLayout
import javax.swing.BorderFactory
import javax.swing.JPanel

open class Panel internal constructor(internal val container: JPanel, private val indentation: Int = 0,
                                      internal val bindings: MutableList<Binding> = mutableListOf()) {
  constructor() : this(JPanel(GridLayout(0, 1)))

  class Binding(val reset: () -> Unit, val apply: () -> Unit)

  val rows = mutableListOf<Row>()

  fun row(label: String? = null, init: Row.() -> Unit): Row {
    val row = Row(label, this)
    row.component.border = BorderFactory.createEmptyBorder(0, indentation, 0, 0)
    row.init()
    container.add(row.component)
    rows.add(row)
    return row
  }

  fun indent(init: Panel.() -> Unit): RowsRange {
    val nested = Panel(container, indentation + 20, bindings)
    nested.init()
    rows.addAll(nested.rows)
    return RowsRange(nested.rows)
  }

  fun reset() = bindings.forEach { it.reset() }

  fun apply() = bindings.forEach { it.apply() }

  fun createComponent(): JPanel = container
}
