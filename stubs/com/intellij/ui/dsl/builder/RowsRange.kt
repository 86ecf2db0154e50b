// Stand-in for the host platform's UI DSL group of rows.
package com.intellij.ui.dsl.builder

import com.intellij.ui.layout.ComponentPredicate

class RowsRange(private val rows: List<Row>) {
  /** The rows' components are enabled while [predicate] holds. */
  fun enabledIf(predicate: ComponentPredicate): RowsRange {
    fun update(enabled: Boolean) = rows.forEach { row -> row.cells.forEach { it.component.isEnabled = enabled } }
    update(predicate())
    predicate.addListener(::update)
    return this
  }
}
