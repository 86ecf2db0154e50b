/*
 * Runs table commands through a Python debugger session and turns the text they return into table
 * metadata and row data. Each command goes to the executor together with a code provider that is
 * built on first use. The provider is made by an overridable factory, so subclasses can swap in
 * different Python code. Both public loaders log what they loaded after the command succeeds.
 */
package com.intellij.scientific.py.tables.api

import com.intellij.internal.statistic.utils.getPluginInfo
import com.intellij.openapi.util.registry.Registry
import com.intellij.scientific.py.tables.commands.parseDataFrameInfo
import com.intellij.scientific.py.tables.commands.parseTableCsvToData
import com.intellij.scientific.py.tables.commands.parseTableHtmlToData
import com.intellij.scientific.py.tables.commands.setDataFrameDimensions
import com.intellij.scientific.tables.DSTableDataException
import com.intellij.scientific.tables.DSTableRateExceededException
import com.intellij.scientific.tables.DSTableRawData
import com.intellij.scientific.tables.DataId
import com.intellij.scientific.tables.api.DSDataFrameInfo
import com.intellij.scientific.tables.api.DSTableCommandExecutor
import com.intellij.scientific.tables.api.DSTableDataProvider
import com.intellij.scientific.tables.api.DSTableTypeDataWithDocumentation
import com.intellij.scientific.tables.api.InfoTableCommand
import com.intellij.scientific.tables.api.SliceTableCommand
import com.intellij.scientific.tables.api.TableCommand
import com.intellij.scientific.tables.api.TableCommandCodeProvider
import com.intellij.scientific.tables.fus.DSTableDataProviderLogger

abstract class PyDevdTableDataProvider: DSTableDataProvider, FilterCommandComposerForPythonHelper {
  abstract val pydevdId: PyDevdID

  /**
   * Built lazily so that pydevdId, which a subclass supplies, is not read while this base class is
   * still being constructed, and so that an overridden createCommandCodeProvider runs only on the
   * first command.
   */
  private val commandCodeProvider: TableCommandCodeProvider by lazy {
    createCommandCodeProvider()
  }

  /**
   * Subclasses override this to give a provider that handles more command kinds; the base provider
   * throws NotImplementedError for describe, visualization and image commands.
   */
  protected open fun createCommandCodeProvider(): PythonTableCommandCodeProvider {
    return PythonTableCommandCodeProvider(pydevdId)
  }

  /**
   * Lets callers pass only the command; the executor's two-argument overload gets this provider's
   * code for it.
   */
  fun DSTableCommandExecutor.executeCommand(tableCommand: TableCommand): String {
    return executeCommand(tableCommand, commandCodeProvider)
  }


  @Throws(DSTableDataException::class)
  override fun loadDynamicTableDataFrameInfo(commandExecutor: DSTableCommandExecutor, tableVariable: String, textTableOutput: String): DSDataFrameInfo {
    // The info command's text output is parsed using the table type's short name, and then the
    // type and documentation URL are copied onto the result.
    val commandResult = commandExecutor.executeCommand(InfoTableCommand(tableVariable))
    val tableTypeData = typeDataWithDocumentation
    val info = parseDataFrameInfo(commandResult, tableTypeData.shortName)
    info.tableType = type
    info.documentationUrl = tableTypeData.documentationUrl

    // Dimensions are set before logging, so the logged row count comes from the parsed info.
    setDataFrameDimensions(info)
    DSTableDataProviderLogger.tableInfoLoaded(type, getPluginInfo(javaClass), commandExecutor.dataAccessorClass, info.rows, info.columnNames.size)

    return info
  }

  @Throws(DSTableDataException::class, DSTableRateExceededException::class)
  override fun loadDynamicTableData(commandExecutor: DSTableCommandExecutor, dataId: DataId, tableVariable: String,
                                    format: String?, start: Int,
                                    end: Int): DSTableRawData {
    // One registry flag is read once per call and used for both the command and the parser, so the
    // Python side's output format always matches the parser chosen below.
    val useCsv = Registry.get("tables.command.slice.mode").asBoolean()
    val tableConverted = commandExecutor.executeCommand(SliceTableCommand(tableVariable, useCsv, format, start, end))
    DSTableDataProviderLogger.tableDataLoaded(
      type, getPluginInfo(javaClass), commandExecutor.dataAccessorClass,
      end - start)
    return if (useCsv)
      parseTableCsvToData(dataId, tableConverted)
    else
      parseTableHtmlToData(dataId, tableConverted)

  }

  /**
   * Read on each access from the current type, so it is not cached here.
   */
  private val typeDataWithDocumentation: DSTableTypeDataWithDocumentation
    get() = type.typeDataWithDocumentation
}
