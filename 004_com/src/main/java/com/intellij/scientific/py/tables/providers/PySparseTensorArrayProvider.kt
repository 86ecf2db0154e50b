/*
 * Supplies sorting for sparse tensors shown through the numpy-based pydevd path, wrapping the
 * variable in a Python dict literal together with the sort column indices and ascending flags.
 * Filtering is a pass-through: the filtering command, the column operand and the per-column
 * expression all return their input variable unchanged. Static text parsing is not available, and
 * static fallback is reported as unsupported.
 */
package com.intellij.scientific.py.tables.providers

import com.intellij.openapi.components.Service
import com.intellij.openapi.project.Project
import com.intellij.scientific.py.tables.api.PyDevdID
import com.intellij.scientific.py.tables.api.PyDevdTableDataProvider
import com.intellij.scientific.tables.DSTableRawData
import com.intellij.scientific.tables.DataId
import com.intellij.scientific.tables.api.DSDataFrameInfo
import com.intellij.scientific.tables.api.DSTableDataType
import com.intellij.scientific.tables.api.FilterExpression

import javax.swing.RowSorter
import javax.swing.SortOrder

@Service(Service.Level.PROJECT)
class PySparseTensorArrayProvider(val project: Project) : PyDevdTableDataProvider() {
  override val type: DSTableDataType
    get() = DSTableDataType.SPARSE_TENSOR

  override val pydevdId: PyDevdID
    get() = PyDevdID.NUMPY_BASED

  override fun isFallbackToStaticTableSupported(): Boolean {
    return false
  }

  override fun parseStaticTableToFrameInfo(text: String): DSDataFrameInfo {
    TODO("Showing tensors as tables isn't supported for non-executed cells")
  }

  override fun parseStaticTableToTableData(id: DataId, table: String): DSTableRawData {
    TODO("Showing tensors as tables isn't supported for non-executed cells")
  }


  override fun getSortingCommand(
    tableVariable: String,
    sortKeys: List<RowSorter.SortKey>,
    columns: List<String>,
    indexColumnWidth: Int,
  ): String {
    if (sortKeys.isEmpty()) {
      return tableVariable
    }

    // Indices come straight from the sort keys; columns and indexColumnWidth are not used.
    val cols = sortKeys.map { it.column.toString() }
    val orders = sortKeys.map { if (it.sortOrder == SortOrder.ASCENDING) "True" else "False" }
    // A single descending key on column 1 gives {'data': t, 'sort_keys': ([1], [False])}.
    return "{'data': $tableVariable, 'sort_keys': ($cols, $orders)}"
  }

  override fun getFilteringCommand(
    tableVariable: String,
    filters: FilterExpression?,
    tableColumnsNumber: Int,
  ): String {
    // Filters are not applied; the table is returned unchanged
    return tableVariable
  }

  /**
   * Returns the operand itself rather than a comparison, so no condition is built even if this
   * hook is called.
   */
  override fun composeFilterCommandOneColumn(columnVariable: String, filterExpression: FilterExpression.SingleExpression): String =
    columnVariable

  override fun getColumnVariableExpressionForFilterCommand(
    tableVariable: String,
    filterExpression: FilterExpression.SingleExpression,
    tableColumnsNumber: Int,
  ): String {
    // Always the whole variable, whatever the column or column count.
    return tableVariable
  }

}
