/*
 * Builds Python expression strings for sorting and filtering a resource variable shown through the
 * numpy-based pydevd path. Sorting wraps the variable in a dict literal that holds the sort column
 * indices and the ascending flags. Filtering turns each single-column condition into a tf.math
 * check or a common comparison, then indexes the variable with the combined expression. Conditions
 * that produce no expression are also removed from the supported list. Static text parsing is not
 * available, and static fallback is reported as unsupported.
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
import com.intellij.scientific.tables.api.FilterComparisonType
import com.intellij.scientific.tables.api.FilterExpression

import javax.swing.RowSorter
import javax.swing.SortOrder

@Service(Service.Level.PROJECT)
class PyResourceVariableArrayProvider(val project: Project) : PyDevdTableDataProvider() {
  override val type: DSTableDataType
    get() = DSTableDataType.RESOURCE_VARIABLE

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

    // Column indices are taken from the sort keys as given; columns and indexColumnWidth are not
    // used.
    val cols = sortKeys.map { it.column.toString() }
    val orders = sortKeys.map { if (it.sortOrder == SortOrder.ASCENDING) "True" else "False" }
    // Kotlin list toString renders Python-style lists, so keys on column 0 ascending and column 2
    // descending give {'data': t, 'sort_keys': ([0, 2], [True, False])}.
    return "{'data': $tableVariable, 'sort_keys': ($cols, $orders)}"
  }

  override fun getFilteringCommand(
    tableVariable: String,
    filters: FilterExpression?,
    tableColumnsNumber: Int,
  ): String {
    if (filters == null) {
      return tableVariable
    }

    // If the composed expression is blank, the variable is returned unfiltered rather than as t[].
    val filterExpression = composeFilterCommand(tableVariable, filters, tableColumnsNumber)
    return if (filterExpression.isNotBlank()) {
      "${tableVariable}[$filterExpression]"
    }
    else {
      tableVariable
    }
  }

  override fun composeFilterCommandOneColumn(columnVariable: String, filterExpression: FilterExpression.SingleExpression): String =
    when (filterExpression.condition) {
      // Missing values are matched as NaN, and the leading ~ negates that mask for IS_NOT_NONE.
      FilterComparisonType.IS_NONE -> "tf.math.is_nan($columnVariable)"
      FilterComparisonType.IS_NOT_NONE -> "~tf.math.is_nan($columnVariable)"
      // An empty string means no expression for this condition, and
      // getSupportedFilterComparisonTypes hides these same five types.
      FilterComparisonType.IN, FilterComparisonType.NOT_IN -> "" // not supported
      FilterComparisonType.CONTAINS, FilterComparisonType.STARTS_WITH, FilterComparisonType.ENDS_WITH -> "" // not supported
      else -> composeFilterCommandOneColumnCommon(columnVariable, filterExpression)
    }

  override fun getColumnVariableExpressionForFilterCommand(
    tableVariable: String,
    filterExpression: FilterExpression.SingleExpression,
    tableColumnsNumber: Int,
  ): String {
    // With exactly two table columns, the whole variable is the operand instead of a column slice.
    if (tableColumnsNumber == 2) {
      return tableVariable
    }
    // Select the column by its name
    return "$tableVariable[:, ${filterExpression.column.name}]"
  }

  /**
   * Keeps the base list minus IN, NOT_IN, CONTAINS, STARTS_WITH and ENDS_WITH, the conditions that
   * compose to an empty string above.
   */
  override fun getSupportedFilterComparisonTypes(): List<FilterComparisonType> =
    super.getSupportedFilterComparisonTypes()
      .filter { it != FilterComparisonType.IN && it != FilterComparisonType.NOT_IN &&
                it != FilterComparisonType.CONTAINS && it != FilterComparisonType.STARTS_WITH && it != FilterComparisonType.ENDS_WITH }
}
