/*
 * Turns sorting and filtering of a numpy array into Python expression strings, as a project-level
 * service of type NUMPY_ARRAY with the NUMPY pydevd id. Sorting yields the same dict literal of
 * column indices and ascending flags as the tensor provider. Filtering wraps the inherited
 * composeFilterCommand result in brackets as a boolean index, with each condition mapped to a
 * numpy call and string conditions going through np.char. Column access picks between positional
 * slicing and field lookup when Python evaluates it, so structured arrays also work.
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
class PyNumpyArrayProvider(val project: Project) : PyDevdTableDataProvider() {

  override val type: DSTableDataType get() = DSTableDataType.NUMPY_ARRAY

  override val pydevdId: PyDevdID get() = PyDevdID.NUMPY

  override fun isFallbackToStaticTableSupported(): Boolean = false

  override fun parseStaticTableToFrameInfo(text: String): DSDataFrameInfo = TODO(
    "Showing numpy arrays as tables isn't supported for non-executed cells")

  override fun parseStaticTableToTableData(id: DataId, table: String)
    : DSTableRawData = TODO("Showing numpy arrays as tables isn't supported for non-executed cells")

  override fun getSortingCommand(tableVariable: String,
                                 sortKeys: List<RowSorter.SortKey>,
                                 columns: List<String>,
                                 indexColumnWidth: Int): String {
    if (sortKeys.isEmpty()) {
      return tableVariable
    }
    val cols = sortKeys.map { it.column.toString() }
    // Keys (column 1, DESCENDING) on variable a give {'data': a, 'sort_keys': ([1], [False])}; any
    // order but ASCENDING becomes False.
    val ascending = sortKeys.map { if (it.sortOrder == SortOrder.ASCENDING) "True" else "False" }

    return "{'data': $tableVariable, 'sort_keys': ($cols, $ascending)}"
  }

  override fun getFilteringCommand(tableVariable: String, filters: FilterExpression?, tableColumnsNumber: Int): String {
    if (filters == null) {
      return tableVariable
    }
    // Unlike the tensor provider, no blank check is made, so the brackets are always added around
    // the composed expression.
    return "$tableVariable[${composeFilterCommand(tableVariable, filters, tableColumnsNumber)}]"
  }

  override fun composeFilterCommandOneColumn(columnVariable: String,
                                             filterExpression: FilterExpression.SingleExpression) = when (filterExpression.condition) {
    // Missing values are tested as NaN; ~ negates the boolean mask.
    FilterComparisonType.IS_NONE -> "np.isnan($columnVariable)"
    FilterComparisonType.IS_NOT_NONE -> "~np.isnan($columnVariable)"
    // filterValue is spliced in as Python source text and wrapped in list() before np.isin checks
    // membership.
    FilterComparisonType.IN -> "np.isin($columnVariable, list(${filterExpression.filterValue}))"
    FilterComparisonType.NOT_IN -> "~np.isin($columnVariable, list(${filterExpression.filterValue}))"
    // np.char.find returns -1 where the substring is absent, so != -1 keeps the matching elements.
    FilterComparisonType.CONTAINS -> "np.char.find($columnVariable, ${filterExpression.filterValue}) != -1"
    FilterComparisonType.STARTS_WITH -> "np.char.startswith($columnVariable, ${filterExpression.filterValue})"
    FilterComparisonType.ENDS_WITH -> "np.char.endswith($columnVariable, ${filterExpression.filterValue})"
    else -> composeFilterCommandOneColumnCommon(columnVariable, filterExpression)
  }

  override fun getColumnVariableExpressionForFilterCommand(tableVariable: String,
                                                           filterExpression: FilterExpression.SingleExpression,
                                                           tableColumnsNumber: Int): String {
    // Python condition that is true when the dtype has named fields; the None default of getattr
    // keeps it valid for plain dtypes.
    val isStructuredArray =
      "getattr($tableVariable.dtype, 'names', None) is not None"
    // Python picks the branch when the filter runs: for variable a and column name 1, plain arrays
    // use a[:, 1] while structured arrays index a by the quoted column name.
    return "($tableVariable[:, ${filterExpression.column.name}] if not $isStructuredArray else $tableVariable[${quotedColumnName(filterExpression)}])"
  }
}
