package com.intellij.python.scientific.powerfuldataviewer

import com.intellij.openapi.util.Pair
import com.jetbrains.python.debugger.array.AbstractDataViewTable
import javax.swing.JTable

/** The old data viewer table of a panel; reports the focused cell to the panel's focus link. */
class DataViewTableImpl(private val panel: PowerfulPyDataViewerPanel, autoResize: Boolean) : AbstractDataViewTable() {
  init {
    table.autoResizeMode = if (autoResize) JTable.AUTO_RESIZE_ALL_COLUMNS else JTable.AUTO_RESIZE_OFF
    table.selectionModel.addListSelectionListener { reportFocus() }
  }

  /** Selects the cell at (row, column) and scrolls to it; coordinates outside the table are ignored. */
  fun goToCell(coordinates: Pair<Int, Int>) {
    val row = coordinates.first
    val column = coordinates.second
    if (row !in 0 until table.rowCount || column !in 0 until table.columnCount) return
    table.changeSelection(row, column, false, false)
    table.scrollRectToVisible(table.getCellRect(row, column, true))
    reportFocus()
  }

  private fun reportFocus() {
    panel.focusConsumer.accept(Pair(table.selectedRow, table.selectedColumn))
  }
}
