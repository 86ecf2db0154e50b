// Stand-in for the host platform's UI DSL panel: rows stacked top to bottom.
package com.intellij.ui.dsl.builder

import javax.swing.BorderFactory
import javax.swing.JPanel

open class Panel internal constructor(internal val container: JPanel, private val indentation: Int = 0) {
  internal val rows = mutableListOf<Row>()

  fun row(label: String? = null, init: Row.() -> Unit): Row {
    val row = Row(label, this)
    row.component.border = BorderFactory.createEmptyBorder(0, indentation, 0, 0)
    row.init()
    container.add(row.component)
    rows.add(row)
    return row
  }

  fun indent(init: Panel.() -> Unit): RowsRange {
    val nested = Panel(container, indentation + 20)
    nested.init()
    rows.addAll(nested.rows)
    return RowsRange(nested.rows)
  }
}
