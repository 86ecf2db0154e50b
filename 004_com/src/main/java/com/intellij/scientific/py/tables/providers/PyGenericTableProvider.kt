/*
 * Registers a project-level table data provider for the GENERIC_TABLE type that, unlike the numpy
 * and tensor providers, reports support for falling back to a static table.
 */
package com.intellij.scientific.py.tables.providers

import com.intellij.openapi.components.Service
import com.intellij.openapi.project.Project
import com.intellij.scientific.tables.DSTableRawData
import com.intellij.scientific.tables.DataId
import com.intellij.scientific.tables.api.DSDataFrameInfo
import com.intellij.scientific.tables.api.DSTableCommandExecutor
import com.intellij.scientific.tables.api.DSTableDataProvider
import com.intellij.scientific.tables.api.DSTableDataType
import com.intellij.scientific.tables.api.FilterExpression

import javax.swing.RowSorter

@Service(Service.Level.PROJECT)
class PyGenericTableProvider(val project: Project) : DSTableDataProvider {

  override val type: DSTableDataType get() = DSTableDataType.GENERIC_TABLE

  override fun parseStaticTableToFrameInfo(text: String): DSDataFrameInfo = TODO("Not yet implemented")

  override fun parseStaticTableToTableData(id: DataId, table: String): DSTableRawData = TODO("Not yet implemented")

  override fun loadDynamicTableDataFrameInfo(commandExecutor: DSTableCommandExecutor,
                                             tableVariable: String,
                                             textTableOutput: String): DSDataFrameInfo = TODO("Not yet implemented")

  override fun loadDynamicTableData(commandExecutor: DSTableCommandExecutor,
                                    dataId: DataId,
                                    tableVariable: String,
                                    format: String?,
                                    start: Int,
                                    end: Int): DSTableRawData = TODO("Not yet implemented")

  override fun getSortingCommand(tableVariable: String,
                                 sortKeys: List<RowSorter.SortKey>,
                                 columns: List<String>,
                                 indexColumnWidth: Int): String = TODO("Not yet implemented")

  override fun getFilteringCommand(tableVariable: String,
                                   filters: FilterExpression?,
                                   tableColumnsNumber: Int): String = TODO("Not yet implemented")

  override fun isFallbackToStaticTableSupported(): Boolean = true
}
