package com.intellij.python.scientific.powerfuldataviewer

import com.intellij.database.datagrid.DataGrid
import java.awt.Color
import java.awt.Component
import javax.swing.JTable
import javax.swing.table.DefaultTableCellRenderer

/**
 * Colours a grid's numeric cells from blue (smallest) to red (largest), over the whole table or, with
 * [isPerColumn], per column.
 */
class TableHeatmapColorLayer private constructor(private val table: JTable) : DefaultTableCellRenderer() {
  var isPerColumn: Boolean = false
    set(value) {
      field = value
      table.repaint()
    }

  fun colorOf(row: Int, column: Int): Color? {
    val value = number(table.getValueAt(row, column)) ?: return null
    val columns = if (isPerColumn) listOf(column) else (0 until table.columnCount).toList()
    val values = columns.flatMap { c -> (0 until table.rowCount).mapNotNull { number(table.getValueAt(it, c)) } }
    val min = values.minOrNull() ?: return null
    val max = values.maxOrNull() ?: return null
    val share = if (max > min) ((value - min) / (max - min)).toFloat() else 0.5f
    return Color.getHSBColor((1 - share) * 0.66f, 0.35f, 1f)
  }

  override fun getTableCellRendererComponent(table: JTable, value: Any?, isSelected: Boolean, hasFocus: Boolean, row: Int, column: Int): Component {
    val component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column)
    if (!isSelected) component.background = colorOf(row, column) ?: table.background
    return component
  }

  private fun number(value: Any?): Double? = value?.toString()?.trim()?.toDoubleOrNull()?.takeIf { !it.isNaN() }

  companion object {
    /** Installs the colouring on [grid]'s table; null when the grid shows no table. */
    fun installOn(grid: DataGrid): TableHeatmapColorLayer? {
      val table = grid.resultView as? JTable ?: return null
      return TableHeatmapColorLayer(table).also { table.setDefaultRenderer(Any::class.java, it) }
    }
  }
}
