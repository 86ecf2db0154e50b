/*
 * Project-level service that turns sorting and filtering of a Polars Series view into Python
 * expression strings. A Series has one value column, so sorting accepts at most one key and uses
 * only its direction. Filter conditions use the series variable itself as the column expression.
 * If there are no keys or no filters, the variable is returned unchanged.
 */
package com.intellij.scientific.py.tables.providers

import com.intellij.openapi.components.Service
import com.intellij.openapi.project.Project
import com.intellij.scientific.tables.api.DSTableDataType
import com.intellij.scientific.tables.api.FilterExpression
import javax.swing.RowSorter
import javax.swing.SortOrder

@Service(Service.Level.PROJECT)
class PyPolarsSeriesProvider(val project: Project) : PyPolarsBaseProvider() {

  override val type: DSTableDataType = DSTableDataType.POLARS_SERIES

  override fun getSortingCommand(
    tableVariable: String,
    sortKeys: List<RowSorter.SortKey>,
    columns: List<String>,
    indexColumnWidth: Int,
  ): String {
    if (sortKeys.isEmpty()) return tableVariable

    // More than one key throws IllegalArgumentException. Example: one DESCENDING key on s gives
    // s.sort(descending=True).
    require(sortKeys.size == 1) {
      "getSortingCommand for Polars Series got sortKeys with size greater than 1"
    }
    val sortOrder = if (sortKeys[0].sortOrder == SortOrder.DESCENDING) "True" else "False"

    return "${tableVariable}.sort(descending=$sortOrder)"
  }

  override fun getFilteringCommand(tableVariable: String, filters: FilterExpression?, tableColumnsNumber: Int): String {
    if (filters == null) {
      return tableVariable
    }
    // The condition is built by the base class around the series variable returned below, for
    // example s.filter(s.is_null()).
    return "$tableVariable.filter(${composeFilterCommand(tableVariable, filters, tableColumnsNumber)})"
  }

  override fun getColumnVariableExpressionForFilterCommand(tableVariable: String,
                                                                      filterExpression: FilterExpression.SingleExpression,
                                                                      tableColumnsNumber: Int): String {
    // The series variable stands for the column itself, so conditions such as s.str.contains(...)
    // apply directly to it.
    return tableVariable
  }
}
