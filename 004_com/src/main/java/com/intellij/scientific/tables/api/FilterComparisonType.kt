package com.intellij.scientific.tables.api

/** The conditions a column filter can test. */
enum class FilterComparisonType {
  EQUAL, NOT_EQUAL, LESS, LESS_OR_EQUAL, GREATER, GREATER_OR_EQUAL,
  IS_NONE, IS_NOT_NONE, IS_NAN, IS_NOT_NAN,
  IN, NOT_IN, CONTAINS, STARTS_WITH, ENDS_WITH,
}
