/*
 * Builds the Python expression strings that sort and filter a PyTorch tensor variable for the
 * table viewer, and reports the NUMPY_BASED debugger id and the TORCH_TENSOR data type.
 * Static-table parsing is refused. getFilteringCommand passes the filter tree to the inherited
 * composeFilterCommand. The overrides here supply the column access and the per-column conditions,
 * and the list of offered comparisons is cut down to the ones that yield a non-empty condition.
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
import com.intellij.scientific.tables.api.FilterExpression.SingleExpression
import javax.swing.RowSorter
import javax.swing.SortOrder

@Service(Service.Level.PROJECT)
class PyTorchTensorArrayProvider(val project: Project) : PyDevdTableDataProvider() {
  override val pydevdId: PyDevdID = PyDevdID.NUMPY_BASED
  override val type: DSTableDataType = DSTableDataType.TORCH_TENSOR

  override fun isFallbackToStaticTableSupported(): Boolean = false

  override fun parseStaticTableToFrameInfo(text: String): DSDataFrameInfo {
    TODO("Showing tensors as tables isn't supported for non-executed cells")
  }

  override fun parseStaticTableToTableData(id: DataId, table: String): DSTableRawData {
    TODO("Showing tensors as tables isn't supported for non-executed cells")
  }

  override fun getSortingCommand(tableVariable: String, sortKeys: List<RowSorter.SortKey>, columns: List<String>, indexColumnWidth: Int): String {
    // With no sort keys, the variable is returned unchanged, so the tensor is shown unsorted.
    if (sortKeys.isEmpty()) return tableVariable

    // Kotlin list toString gives Python list syntax. For example, keys (column 2, DESCENDING) and
    // (column 0, ASCENDING) on t give "{'data': t, 'sort_keys': ([2, 0], [False, True])}". Any
    // order other than ASCENDING, including UNSORTED, maps to False.
    val cols = sortKeys.map { it.column.toString() }.toString()
    val orders = sortKeys.map { if (it.sortOrder == SortOrder.ASCENDING) "True" else "False" }.toString()
    return "{'data': $tableVariable, 'sort_keys': ($cols, $orders)}"
  }

  override fun getFilteringCommand(tableVariable: String, filters: FilterExpression?, tableColumnsNumber: Int): String {
    if (filters == null) return tableVariable
    val filterExpression = composeFilterCommand(tableVariable, filters, tableColumnsNumber)
    // A blank composed condition leaves the tensor unfiltered. Otherwise the condition is used as
    // a boolean-mask index, as in t[mask].
    return if (filterExpression.isNotBlank()) "$tableVariable[$filterExpression]" else tableVariable
  }

  override fun composeFilterCommandOneColumn(columnVariable: String, filterExpression: SingleExpression): String {
    val condition = filterExpression.condition
    return when (condition) {
      // The None checks become NaN tests, and the second is negated with ~.
      FilterComparisonType.IS_NONE -> "$columnVariable.isnan()"
      FilterComparisonType.IS_NOT_NONE -> "~$columnVariable.isnan()"

      // These five comparisons produce an empty condition. They are also removed from the
      // supported list below.
      FilterComparisonType.IN -> ""
      FilterComparisonType.NOT_IN -> ""
      FilterComparisonType.CONTAINS -> ""
      FilterComparisonType.STARTS_WITH -> ""
      FilterComparisonType.ENDS_WITH -> ""

      else -> composeFilterCommandOneColumnCommon(columnVariable, filterExpression)
    }
  }

  /**
   * For other column counts, a column is selected by 2-D slicing. For example, a column named 3 on
   * t gives t[:, 3].
   */
  override fun getColumnVariableExpressionForFilterCommand(tableVariable: String, filterExpression: SingleExpression, tableColumnsNumber: Int): String {
    // A column count of 2 is treated as a one-dimensional tensor, so the whole variable is the
    // filtered column.
    if (tableColumnsNumber == 2) return tableVariable // Series
    // DataFrame
    return "$tableVariable[:, ${filterExpression.column.name}]"
  }

  override fun getSupportedFilterComparisonTypes(): List<FilterComparisonType> {
    val allComparisonTypes = super.getSupportedFilterComparisonTypes()
    // Keeps the superclass list in its order, minus the same five comparisons that yield empty
    // conditions above.
    return allComparisonTypes.filter {
      it != FilterComparisonType.STARTS_WITH &&
      it != FilterComparisonType.ENDS_WITH &&
      it != FilterComparisonType.CONTAINS &&
      it != FilterComparisonType.IN &&
      it != FilterComparisonType.NOT_IN
    }
  }
}
