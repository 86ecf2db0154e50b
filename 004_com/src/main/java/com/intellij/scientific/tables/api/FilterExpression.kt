package com.intellij.scientific.tables.api

/** A table filter: one condition on a column, or conditions joined by AND / OR. */
sealed class FilterExpression {
  /** A column as the filter names it. */
  class Column(val name: String)

  /** [column] [condition] [filterValue]; the value is Python literal text, null for conditions without one. */
  class SingleExpression(val column: Column, val condition: FilterComparisonType, val filterValue: String?) : FilterExpression()

  class And(val expressions: List<FilterExpression>) : FilterExpression()

  class Or(val expressions: List<FilterExpression>) : FilterExpression()
}
