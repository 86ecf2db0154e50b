/*
 * Turns sorting and filtering of an eager tensor into Python expression strings, as a
 * project-level service of type EAGER_TENSOR with the NUMPY_BASED pydevd id. Sorting yields a dict
 * literal pairing the variable with column indices and ascending flags. Filtering wraps the
 * variable in a boolean index built by the inherited composeFilterCommand, with None checks done
 * through tf.math. Membership and string conditions are removed from the supported list, and
 * static tables from non-executed cells are not supported.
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

import javax.swing.RowSorter
import javax.swing.SortOrder

@Service(Service.Level.PROJECT)
class PyEagerTensorArrayProvider(val project: Project) : PyDevdTableDataProvider() {

  override val type: DSTableDataType get() = DSTableDataType.EAGER_TENSOR

  override val pydevdId: PyDevdID get() = PyDevdID.NUMPY_BASED

  override fun isFallbackToStaticTableSupported(): Boolean = false

  override fun parseStaticTableToFrameInfo(text: String): DSDataFrameInfo = TODO(
    "Showing tensors as tables isn't supported for non-executed cells")

  override fun parseStaticTableToTableData(id: DataId, table: String)
    : DSTableRawData = TODO("Showing tensors as tables isn't supported for non-executed cells")

  override fun getSortingCommand(tableVariable: String,
                                 sortKeys: List<RowSorter.SortKey>,
                                 columns: List<String>,
                                 indexColumnWidth: Int): String {
    // No sort keys means no sorting, so the bare variable is returned.
    if (sortKeys.isEmpty()) {
      return tableVariable
    }
    val cols = sortKeys.map { it.column.toString() }
    // Kotlin list toString renders both lists as Python list literals: keys (column 2, ASCENDING)
    // and (column 0, DESCENDING) on variable t give {'data': t, 'sort_keys': ([2, 0], [True,
    // False])}; any order other than ASCENDING, UNSORTED included, becomes False.
    val ascending = sortKeys.map { if (it.sortOrder == SortOrder.ASCENDING) "True" else "False" }

    return "{'data': $tableVariable, 'sort_keys': ($cols, $ascending)}"
  }

  override fun getFilteringCommand(tableVariable: String,
                                   filters: FilterExpression?,
                                   tableColumnsNumber: Int): String {
    if (filters == null) {
      return tableVariable
    }
    val filterExpression = composeFilterCommand(tableVariable, filters, tableColumnsNumber)
    // A blank expression, such as one built only from the empty fragments returned below, leaves
    // the variable unfiltered instead of producing t[].
    return if (filterExpression.isNotBlank()) "$tableVariable[$filterExpression]" else tableVariable
  }

  override fun getSupportedFilterComparisonTypes(): List<FilterComparisonType> {
    val allComparisonTypes = super.getSupportedFilterComparisonTypes()

    // Drops IN, NOT_IN, CONTAINS, STARTS_WITH and ENDS_WITH, the conditions for which
    // composeFilterCommandOneColumn returns an empty fragment.
    return allComparisonTypes.filter {
      it != FilterComparisonType.IN && it != FilterComparisonType.NOT_IN &&
      it != FilterComparisonType.CONTAINS && it != FilterComparisonType.STARTS_WITH &&
      it != FilterComparisonType.ENDS_WITH
    }
  }

  override fun composeFilterCommandOneColumn(columnVariable: String,
                                             filterExpression: FilterExpression.SingleExpression) = when (filterExpression.condition) {
    // None checks are expressed as NaN tests; IS_NOT_NONE negates the same boolean tensor with ~.
    FilterComparisonType.IS_NONE -> "tf.math.is_nan($columnVariable)"
    FilterComparisonType.IS_NOT_NONE -> "~tf.math.is_nan($columnVariable)"
    FilterComparisonType.IN, FilterComparisonType.NOT_IN -> ""
    FilterComparisonType.CONTAINS, FilterComparisonType.STARTS_WITH, FilterComparisonType.ENDS_WITH -> ""
    else -> composeFilterCommandOneColumnCommon(columnVariable, filterExpression)
  }

  override fun getColumnVariableExpressionForFilterCommand(tableVariable: String,
                                                           filterExpression: FilterExpression.SingleExpression,
                                                           tableColumnsNumber: Int): String {
    // With exactly two columns the whole variable is used; otherwise the column is sliced by name,
    // so column name 3 on t gives t[:, 3].
    return if (tableColumnsNumber == 2) tableVariable else "$tableVariable[:, ${filterExpression.column.name}]"
  }
}
