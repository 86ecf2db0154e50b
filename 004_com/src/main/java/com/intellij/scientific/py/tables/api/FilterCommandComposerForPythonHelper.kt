package com.intellij.scientific.py.tables.api

import com.intellij.scientific.tables.api.FilterComparisonType
import com.intellij.scientific.tables.api.FilterExpression

/**
 * Turns a filter into one Python boolean expression: each condition on its column expression,
 * joined with `&` and `|` in parentheses, as pandas, polars and numpy masks combine.
 */
interface FilterCommandComposerForPythonHelper {
  /** The Python expression for the column a condition tests. */
  fun getColumnVariableExpressionForFilterCommand(tableVariable: String,
                                                  filterExpression: FilterExpression.SingleExpression,
                                                  tableColumnsNumber: Int): String

  /** A column name as a single-quoted Python string literal, its backslashes and quotes escaped. */
  fun quotedColumnName(filterExpression: FilterExpression.SingleExpression): String =
    "'" + filterExpression.column.name.replace("\\", "\\\\").replace("'", "\\'") + "'"

  fun composeFilterCommand(tableVariable: String, filterExpression: FilterExpression, tableColumnsNumber: Int): String =
    when (filterExpression) {
      is FilterExpression.SingleExpression -> composeFilterCommandOneColumn(
        getColumnVariableExpressionForFilterCommand(tableVariable, filterExpression, tableColumnsNumber), filterExpression)
      is FilterExpression.And -> joinConditions(tableVariable, filterExpression.expressions, " & ", tableColumnsNumber)
      is FilterExpression.Or -> joinConditions(tableVariable, filterExpression.expressions, " | ", tableColumnsNumber)
    }

  /** One condition on [columnVariable]; providers override it for the conditions their library writes its own way. */
  fun composeFilterCommandOneColumn(columnVariable: String, filterExpression: FilterExpression.SingleExpression): String =
    composeFilterCommandOneColumnCommon(columnVariable, filterExpression)

  /** The conditions written the same way for every library: comparisons and NaN tests. */
  fun composeFilterCommandOneColumnCommon(columnVariable: String, filterExpression: FilterExpression.SingleExpression): String {
    val value = filterExpression.filterValue
    return when (filterExpression.condition) {
      FilterComparisonType.EQUAL -> "$columnVariable == $value"
      FilterComparisonType.NOT_EQUAL -> "$columnVariable != $value"
      FilterComparisonType.LESS -> "$columnVariable < $value"
      FilterComparisonType.LESS_OR_EQUAL -> "$columnVariable <= $value"
      FilterComparisonType.GREATER -> "$columnVariable > $value"
      FilterComparisonType.GREATER_OR_EQUAL -> "$columnVariable >= $value"
      // NaN is the one value not equal to itself.
      FilterComparisonType.IS_NAN, FilterComparisonType.IS_NONE -> "$columnVariable != $columnVariable"
      FilterComparisonType.IS_NOT_NAN, FilterComparisonType.IS_NOT_NONE -> "$columnVariable == $columnVariable"
      else -> throw IllegalArgumentException("No common form for ${filterExpression.condition}")
    }
  }

  private fun joinConditions(tableVariable: String, expressions: List<FilterExpression>, operator: String, tableColumnsNumber: Int): String =
    expressions.map { composeFilterCommand(tableVariable, it, tableColumnsNumber) }
      .filter { it.isNotBlank() }
      .joinToString(operator) { "($it)" }
}
