package com.intellij.scientific.tables.api

import com.intellij.scientific.tables.DSTableRawData
import com.intellij.scientific.tables.DataId
import javax.swing.RowSorter

/** Shows one kind of table value: reads it from printed output or loads it live, and writes its sort and filter code. */
interface DSTableDataProvider {
  val type: DSTableDataType

  fun parseStaticTableToFrameInfo(text: String): DSDataFrameInfo

  fun parseStaticTableToTableData(id: DataId, table: String): DSTableRawData

  fun loadDynamicTableDataFrameInfo(commandExecutor: DSTableCommandExecutor, tableVariable: String, textTableOutput: String): DSDataFrameInfo

  fun loadDynamicTableData(commandExecutor: DSTableCommandExecutor, dataId: DataId, tableVariable: String,
                           format: String?, start: Int, end: Int): DSTableRawData

  fun getSortingCommand(tableVariable: String, sortKeys: List<RowSorter.SortKey>, columns: List<String>, indexColumnWidth: Int): String

  fun getFilteringCommand(tableVariable: String, filters: FilterExpression?, tableColumnsNumber: Int): String

  /** Whether a value printed by a cell that was not run live can be shown from its text. */
  fun isFallbackToStaticTableSupported(): Boolean

  /** The conditions the filter of this kind of table offers. */
  fun getSupportedFilterComparisonTypes(): List<FilterComparisonType> = FilterComparisonType.entries.toList()
}
