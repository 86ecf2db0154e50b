// Stand-in for the host platform's UI DSL Panel: rows stacked top to bottom in a DialogPanel, whose
// reset() and apply() move bound values between components and properties.
package com.intellij.ui.dsl.builder

import com.intellij.openapi.ui.DialogPanel
import javax.swing.BorderFactory

open class Panel internal constructor(val dialogPanel: DialogPanel, private val indentation: Int = 0) {
  constructor() : this(DialogPanel())

  val rows = mutableListOf<Row>()

  fun row(label: String? = null, init: Row.() -> Unit): Row {
    val row = Row(label, this)
    row.component.border = BorderFactory.createEmptyBorder(0, indentation, 0, 0)
    row.init()
    dialogPanel.add(row.component)
    rows.add(row)
    return row
  }

  fun indent(init: Panel.() -> Unit): RowsRange {
    val nested = Panel(dialogPanel, indentation + 20)
    nested.init()
    rows.addAll(nested.rows)
    return RowsRange(nested.rows)
  }

  fun reset() = dialogPanel.reset()

  fun apply() = dialogPanel.apply()

  fun createComponent(): DialogPanel = dialogPanel
}
