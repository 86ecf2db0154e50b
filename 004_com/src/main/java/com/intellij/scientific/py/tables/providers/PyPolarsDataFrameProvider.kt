/*
 * Project-level service that turns sorting and filtering of a Polars DataFrame view into Python
 * expression strings. Each command returns the table variable unchanged when there is nothing to
 * apply. Otherwise it wraps the variable in .sort(...) or .filter(...), and the filter conditions
 * are built by the base class around pl.col column references.
 */
package com.intellij.scientific.py.tables.providers

import com.intellij.openapi.components.Service
import com.intellij.openapi.project.Project
import com.intellij.scientific.tables.api.DSTableDataType
import com.intellij.scientific.tables.api.FilterExpression
import javax.swing.RowSorter
import javax.swing.SortOrder

@Service(Service.Level.PROJECT)
class PyPolarsDataFrameProvider(val project: Project) : PyPolarsBaseProvider() {

  override val type: DSTableDataType = DSTableDataType.POLARS_DATA_FRAME

  override fun getSortingCommand(tableVariable: String,
                                 sortKeys: List<RowSorter.SortKey>,
                                 columns: List<String>,
                                 indexColumnWidth: Int): String {
    if (sortKeys.isEmpty()) return tableVariable
    // Example: keys on column 0 DESCENDING and column 2 ASCENDING over ["a","b","c"] give
    // df.sort(['a','c'], descending=[True,False]). Each key's column index must lie within
    // columns.
    val sortBy = sortKeys.joinToString(",") { "'" + columns[it.column] + "'" }
    val sortOrder = sortKeys.joinToString(",") { if (it.sortOrder == SortOrder.DESCENDING) "True" else "False" }

    return "$tableVariable.sort([$sortBy], descending=[$sortOrder])"
  }

  override fun getFilteringCommand(tableVariable: String, filters: FilterExpression?, tableColumnsNumber: Int): String {
    if (filters == null) {
      return tableVariable
    }
    // The condition for one or more columns comes from composeFilterCommand, which calls back into
    // getColumnVariableExpressionForFilterCommand for each column reference.
    return """$tableVariable.filter(${composeFilterCommand(tableVariable, filters, tableColumnsNumber)})"""
  }

  override fun getColumnVariableExpressionForFilterCommand(tableVariable: String,
                                                           filterExpression: FilterExpression.SingleExpression,
                                                           tableColumnsNumber: Int): String {
    // Conditions refer to columns by name through pl.col, so they do not depend on tableVariable.
    return "pl.col(${quotedColumnName(filterExpression)})"
  }
}
