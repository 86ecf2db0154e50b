/*
 * Builds the Python expressions that sort and filter a Pandas DataFrame in the table view, and
 * parses a static HTML table into frame info and raw rows when the static fallback is used.
 * Sorting and filtering each return the bare variable name when nothing is requested. Otherwise,
 * filtering wraps the composed condition in an index lookup on the same variable, and single
 * conditions name their column on that variable.
 */
package com.intellij.scientific.py.tables.providers

import com.intellij.openapi.components.Service
import com.intellij.openapi.project.Project
import com.intellij.scientific.py.tables.commands.parseTableHtmlToData
import com.intellij.scientific.py.tables.commands.parseTableHtmlToFrameInfo
import com.intellij.scientific.tables.DSTableRawData
import com.intellij.scientific.tables.DataId
import com.intellij.scientific.tables.api.DSDataFrameInfo
import com.intellij.scientific.tables.api.DSTableDataType
import com.intellij.scientific.tables.api.FilterExpression
import javax.swing.RowSorter

/**
 * A provider that connects Pandas DataFrame with the table view and contains required functionality.
 */
@Service(Service.Level.PROJECT)
class PyPandasDataFrameProvider(val project: Project) : PyPandasBaseProvider() {

  override val type = DSTableDataType.PANDAS_DATA_FRAME

  /**
   * Returning true lets static HTML tables be shown through the two parse methods below.
   */
  override fun isFallbackToStaticTableSupported(): Boolean {
    return true
  }

  override fun parseStaticTableToFrameInfo(text: String): DSDataFrameInfo {
    val dataFrameInfo = parseTableHtmlToFrameInfo(text)
    dataFrameInfo.tableType = type
    dataFrameInfo.documentationUrl = type.documentationUrl
    return dataFrameInfo
  }

  override fun parseStaticTableToTableData(id: DataId, table: String): DSTableRawData {
    return parseTableHtmlToData(id, table)
  }

  override fun getSortingCommand(
    tableVariable: String,
    sortKeys: List<RowSorter.SortKey>,
    columns: List<String>,
    indexColumnWidth: Int,
  ): String {
    // With no sort keys the expression is the variable itself, e.g. "df" stays "df".
    if (sortKeys.isEmpty()) {
      return tableVariable
    }
    // Each RowSorter.SortKey holds only a column index, so the DataFrame's column names are passed
    // along with the keys, unlike the Series provider, which passes null.
    return getSortCommand(tableVariable, sortKeys, columns, indexColumnWidth)
  }


  override fun getFilteringCommand(tableVariable: String, filters: FilterExpression?, tableColumnsNumber: Int): String {
    // A null filter means no filtering, so the plain variable is returned.
    if (filters == null) {
      return tableVariable
    }
    // For variable df and a composed condition C this yields "df[C]", which selects the rows of df
    // picked out by C.
    return "$tableVariable[${composeFilterCommand(tableVariable, filters, tableColumnsNumber)}]"
  }

  override fun getColumnVariableExpressionForFilterCommand(tableVariable: String,
                                                           filterExpression: FilterExpression.SingleExpression,
                                                           tableColumnsNumber: Int): String {
    // Each single condition addresses its own column by name, e.g. df['price']; backslashes and
    // quotes in the name are escaped for the Python string literal.
    return "$tableVariable[${quotedColumnName(filterExpression)}]"
  }
}
