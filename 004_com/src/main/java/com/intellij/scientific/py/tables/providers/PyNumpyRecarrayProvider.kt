/*
 * Builds the Python command strings that sort and filter a numpy record array for the table view,
 * as one service per project. Sorting packs the variable together with the sort columns and
 * directions into a dict literal. Filtering wraps the boolean condition from composeFilterCommand
 * in index brackets. Each column condition uses a numpy function, and any other comparison falls
 * back to the shared implementation. Static tables are not supported: fallback is disabled and
 * both parse methods throw.
 */
package com.intellij.scientific.py.tables.providers

import com.intellij.openapi.components.Service
import com.intellij.openapi.components.Service.Level.PROJECT
import com.intellij.openapi.project.Project
import com.intellij.scientific.py.tables.api.PyDevdID
import com.intellij.scientific.py.tables.api.PyDevdTableDataProvider
import com.intellij.scientific.tables.DSTableRawData
import com.intellij.scientific.tables.DataId
import com.intellij.scientific.tables.api.DSDataFrameInfo
import com.intellij.scientific.tables.api.DSTableDataType
import com.intellij.scientific.tables.api.FilterComparisonType.*
import com.intellij.scientific.tables.api.FilterExpression
import javax.swing.RowSorter
import javax.swing.SortOrder

@Service(PROJECT)
class PyNumpyRecarrayProvider(val project: Project) : PyDevdTableDataProvider() {
  override val type: DSTableDataType = DSTableDataType.NUMPY_RECARRAY

  override val pydevdId = PyDevdID.NUMPY

  override fun isFallbackToStaticTableSupported(): Boolean = false

  override fun parseStaticTableToFrameInfo(text: String): DSDataFrameInfo {
    TODO("Showing numpy arrays as tables isn't supported for non-executed cells") // this function shouldn't be ever called
  }

  override fun parseStaticTableToTableData(id: DataId, table: String): DSTableRawData {
    TODO("Showing numpy arrays as tables isn't supported for non-executed cells") // this function shouldn't be ever called
  }

  override fun getSortingCommand(tableVariable: String, sortKeys: List<RowSorter.SortKey>,
                                 columns: List<String>,
                                 indexColumnWidth: Int): String {
    // With no sort keys the variable itself is returned, so the data is shown unsorted.
    if (sortKeys.isEmpty()) {
      return tableVariable
    }
    // Kotlin's list toString gives a Python-readable list, e.g. columns 0 and 2 become [0, 2].
    val cols = sortKeys.map { it.column.toString() }
    val orders = sortKeys.map { if (it.sortOrder == SortOrder.ASCENDING) "True" else "False" }
    // Example: column 0 ascending and column 2 descending on arr give {'data': arr, 'sort_keys':
    // ([0, 2], [True, False])}.
    return "{'data': $tableVariable, 'sort_keys': ($cols, $orders)}"
  }

  override fun getFilteringCommand(tableVariable: String,
                                   filters: FilterExpression?,
                                   tableColumnsNumber: Int): String {
    // A null filter leaves the expression unchanged, so every row stays visible.
    if (filters == null) {
      return tableVariable
    }
    return "$tableVariable[${composeFilterCommand(tableVariable, filters, tableColumnsNumber)}]"
  }

  override fun composeFilterCommandOneColumn(columnVariable: String,
                                             filterExpression: FilterExpression.SingleExpression): String =
    when (filterExpression.condition) {
      // Missing values are detected as NaN, so this check fits numeric fields.
      IS_NONE -> "np.isnan($columnVariable)"
      IS_NOT_NONE -> "~np.isnan($columnVariable)"
      // The filter value is wrapped in list() before np.isin receives it.
      IN -> "np.isin($columnVariable, list(${filterExpression.filterValue}))"
      NOT_IN -> "~np.isin($columnVariable, list(${filterExpression.filterValue}))"
      // np.char.find yields -1 where the substring is absent, so comparing with -1 marks the
      // matching rows.
      CONTAINS -> "np.char.find($columnVariable, ${filterExpression.filterValue}) != -1"
      STARTS_WITH -> "np.char.startswith($columnVariable, ${filterExpression.filterValue})"
      ENDS_WITH -> "np.char.endswith($columnVariable, ${filterExpression.filterValue})"
      else -> composeFilterCommandOneColumnCommon(columnVariable, filterExpression)
    }

  override fun getColumnVariableExpressionForFilterCommand(tableVariable: String,
                                                           filterExpression: FilterExpression.SingleExpression,
                                                           tableColumnsNumber: Int): String {
    // With a column count of 2 the whole variable is filtered; otherwise the column is selected by
    // its field name.
    return if (tableColumnsNumber == 2) "$tableVariable" else "$tableVariable[${quotedColumnName(filterExpression)}]"
  }
}
