/*
 * Provides a per-project table provider for dataset variables of type HF_DATASET. HTML from the
 * debugger is parsed into frame info and row data by shared parsers, and the frame info is stamped
 * with this type. Sorting and filtering are Python source strings built around the table
 * variable's name. Filter conditions refer to each row as x, which getFilteringCommand introduces
 * and getColumnVariableExpressionForFilterCommand indexes.
 */
package com.intellij.scientific.py.tables.providers

import com.intellij.openapi.components.Service
import com.intellij.openapi.project.Project
import com.intellij.scientific.py.tables.api.PyDevdID
import com.intellij.scientific.py.tables.commands.parseTableHtmlToData
import com.intellij.scientific.py.tables.commands.parseTableHtmlToFrameInfo
import com.intellij.scientific.tables.DSTableRawData
import com.intellij.scientific.tables.DataId
import com.intellij.scientific.tables.api.ColumnDescriptionStatistics
import com.intellij.scientific.tables.api.DSDataFrameInfo
import com.intellij.scientific.tables.api.DSTableDataType
import com.intellij.scientific.tables.api.FilterComparisonType
import com.intellij.scientific.tables.api.FilterExpression

import javax.swing.RowSorter
import javax.swing.SortOrder

@Service(Service.Level.PROJECT)
internal class PyDatasetProvider(val project: Project) : PyDevdTableDataProviderWithAdditionalData() {
  override val type: DSTableDataType = DSTableDataType.HF_DATASET
  override val pydevdId: PyDevdID = PyDevdID.DATASET

  override fun parseStaticTableToFrameInfo(text: String): DSDataFrameInfo = parseTableHtmlToFrameInfo(text).also {
    it.tableType = type
    it.documentationUrl = type.documentationUrl
  }

  override fun parseStaticTableToTableData(
    id: DataId,
    table: String,
  ): DSTableRawData = parseTableHtmlToData(id, table)

  override fun isFallbackToStaticTableSupported(): Boolean
    = false

  override fun parseDescribeCommandResult(dataFrameRowsCount: Int,
                                          describeCommandResult: String): List<ColumnDescriptionStatistics>? {
    TODO("Not yet implemented")
  }

  override fun getSortingCommand(
    tableVariable: String,
    sortKeys: List<RowSorter.SortKey>,
    columns: List<String>,
    indexColumnWidth: Int
  ): String {
    // With no sort keys, the expression is just the variable, so the table is shown unsorted.
    if (sortKeys.isEmpty())
      return tableVariable

    // View column indices include leading index columns, so the width is subtracted: view column 3
    // with width 1 reads column_names[2].
    val cols = sortKeys.map {
      "$tableVariable.column_names[${it.column - indexColumnWidth}]"
    }
    // Only ASCENDING gives reverse=False; every other order, including UNSORTED, gives True.
    val orders = sortKeys.map {
      if (it.sortOrder == SortOrder.ASCENDING) {
        "False"
      } else {
        "True"
      }
    }
    // Kotlin's List.toString prints "[a, b]", which Python also reads as a list, e.g.
    // t.sort(column_names=[t.column_names[0]], reverse=[True]).
    return "$tableVariable.sort(column_names=$cols, reverse=$orders)"
  }

  override fun getFilteringCommand(
    tableVariable: String,
    filters: FilterExpression?,
    tableColumnsNumber: Int
  ): String {
    // A null filter returns the table unchanged.
    if (filters == null)
      return "$tableVariable"
    return "$tableVariable.filter(lambda x: ${composeFilterCommand(tableVariable, filters, tableColumnsNumber)})"
  }

  override fun composeFilterCommandOneColumn(columnVariable: String, filterExpression: FilterExpression.SingleExpression): String {
    return when (filterExpression.condition) {
      // The self-inequality test also matches NaN, which never equals itself; IS_NOT_NONE excludes
      // NaN the same way.
      FilterComparisonType.IS_NONE -> "$columnVariable is None or $columnVariable != $columnVariable"
      FilterComparisonType.IS_NOT_NONE -> "$columnVariable is not None and $columnVariable == $columnVariable"
      // Filter values are inserted as is, so they must already be Python source, such as a quoted
      // string or a list.
      FilterComparisonType.IN -> "$columnVariable in ${filterExpression.filterValue}"
      FilterComparisonType.NOT_IN -> "$columnVariable not in ${filterExpression.filterValue}"
      FilterComparisonType.CONTAINS -> "$columnVariable.find(${filterExpression.filterValue}) != -1"
      FilterComparisonType.STARTS_WITH -> "$columnVariable.startswith(${filterExpression.filterValue})"
      FilterComparisonType.ENDS_WITH -> "$columnVariable.endswith(${filterExpression.filterValue})"
      else -> composeFilterCommandOneColumnCommon(columnVariable, filterExpression)
    }
  }

  override fun getColumnVariableExpressionForFilterCommand(tableVariable: String,
                                                           filterExpression: FilterExpression.SingleExpression,
                                                           tableColumnsNumber: Int): String {
    // Only the quoted column name is used; the table variable and column count play no part here.
    return "x[${quotedColumnName(filterExpression)}]"
  }
}
