/*
 * Builds the Python expressions that sort and filter a Pandas Series in the table view. Static
 * HTML tables are not supported: the fallback flag is false and both parse methods throw. Sorting
 * passes no column names, and filter conditions use the Series variable itself as their column
 * expression.
 */
package com.intellij.scientific.py.tables.providers

import com.intellij.openapi.components.Service
import com.intellij.openapi.project.Project
import com.intellij.scientific.tables.DSTableRawData
import com.intellij.scientific.tables.DataId
import com.intellij.scientific.tables.api.DSDataFrameInfo
import com.intellij.scientific.tables.api.DSTableDataType
import com.intellij.scientific.tables.api.FilterExpression
import javax.swing.RowSorter

/**
 * A provider that connects Pandas Series with the table view and contains required functionality.
 */
@Service(Service.Level.PROJECT)
class PyPandasSeriesProvider(val project: Project) : PyPandasBaseProvider() {

  override val type = DSTableDataType.PANDAS_SERIES

  /**
   * Returning false means the parse methods below are not meant to be reached; they throw if
   * called.
   */
  override fun isFallbackToStaticTableSupported(): Boolean {
    return false
  }

  override fun parseStaticTableToFrameInfo(text: String): DSDataFrameInfo {
    // NotImplementedError extends Error in Kotlin, so a catch of Exception will not stop it.
    throw NotImplementedError("Showing Series as tables isn't supported for non-executed cells")
  }

  override fun parseStaticTableToTableData(id: DataId, table: String): DSTableRawData {
    throw NotImplementedError("Showing Series as tables isn't supported for non-executed cells")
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
    // A Series has no column list, so null goes in place of the names, while the index column
    // width is still passed.
    return getSortCommand(tableVariable, sortKeys, null, indexColumnWidth)
  }

  override fun getFilteringCommand(tableVariable: String, filters: FilterExpression?, tableColumnsNumber: Int): String {
    if (filters == null) {
      return tableVariable
    }
    // Same wrapping as for a DataFrame: for variable s and condition C the result is "s[C]".
    return "$tableVariable[${composeFilterCommand(tableVariable, filters, tableColumnsNumber)}]"
  }

  override fun getColumnVariableExpressionForFilterCommand(tableVariable: String,
                                                           filterExpression: FilterExpression.SingleExpression,
                                                           tableColumnsNumber: Int): String {
    // A Series is a single column, so a condition tests the values of s itself rather than
    // something like s['name']; tableColumnsNumber is ignored.
    return tableVariable
  }
}
