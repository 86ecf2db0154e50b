/*
 * Parses the plain-text grid that a PySpark DataFrame prints with show() into frame metadata and
 * column-wise data. The plus signs in the first border line mark the column edges, and the header
 * and every data row are cut at those same offsets. The expected layout is a top border, a header,
 * a separator, the data rows and a bottom border, plus an optional trailing line that starts with
 * the truncation text. parseStaticTableToFrameInfo counts the rows and reads the names, while
 * parseStaticTableToTableData fills one list per column.
 */
package com.intellij.scientific.py.tables.providers

import com.intellij.openapi.components.Service
import com.intellij.scientific.tables.DSTableBundle
import com.intellij.scientific.tables.DSTableDataException
import com.intellij.scientific.tables.DSTableRawData
import com.intellij.scientific.tables.DataId
import com.intellij.scientific.tables.api.DSDataFrameInfo
import com.intellij.scientific.tables.api.DSTableCommandExecutor
import com.intellij.scientific.tables.api.DSTableDataProvider
import com.intellij.scientific.tables.api.DSTableDataType
import com.intellij.scientific.tables.api.FilterExpression

import javax.swing.RowSorter

import org.jetbrains.annotations.NonNls

@Service(Service.Level.PROJECT)
class PyPysparkDataFrameProvider : DSTableDataProvider {
  override val type: DSTableDataType
    get() = DSTableDataType.PYSPARK_TABLE

  @NonNls
  private val pysparkShowStringSuffix = "only showing top"

  /**
   * Only the last non-blank line is tested; when it matches, it is one extra footer line beside
   * the bottom border.
   */
  private fun tableHasSuffix(lastRow: String) = lastRow.startsWith(pysparkShowStringSuffix)

  private fun splitTextToRawRows(text: String): List<String> {
    // Trimming and dropping blank lines keeps stray newlines from being counted as rows, which the
    // fixed line offsets below depend on.
    return text.trim().split("\n").filter { it.isNotBlank() }
  }

  private fun getDelimiterCoordinates(firstRawRow: String): List<Int> {
    // For +---+---+ this yields [0, 4, 8], that is n+1 offsets for n columns.
    return firstRawRow.mapIndexedNotNull { i, s -> if (s == '+') i else null }
  }

  private fun getColumnNames(text: String, delimiterCoordinates: List<Int>): List<String> {
    return extractRowValues(delimiterCoordinates, text)
  }

  private fun extractRowValues(startIndices: List<Int>, row: String): MutableList<String> {
    // Each value lies strictly between two adjacent offsets: with [0, 4, 8] and the row |  a|  b|
    // it takes indices 1..3 and 5..7 and trims them to a and b. A row shorter than the last offset
    // makes substring throw.
    return startIndices.zipWithNext().map { (from, to) ->
      row.substring(from + 1, to).trim()
    }.toMutableList()
  }

  override fun parseStaticTableToFrameInfo(text: String): DSDataFrameInfo {
    val dataFrameInfo = parsePysparkTableToFrameInfo(text)
    dataFrameInfo.tableType = this.type
    dataFrameInfo.documentationUrl = this.type.documentationUrl
    return dataFrameInfo
  }

  private fun parsePysparkTableToFrameInfo(text: String): DSDataFrameInfo {
    val indexColumnWidth = 0
    val rawRows = splitTextToRawRows(text)
    // Four lines are not data (top border, header, separator, bottom border), and the truncation
    // line makes five, so seven lines without it give 3 rows. Empty text fails on last().
    val rowsNumber = if (tableHasSuffix(rawRows.last())) rawRows.size - 5 else rawRows.size - 4

    // rawRows[1] is the header line, and only the first line supplies the offsets.
    val columnNames = getColumnNames(rawRows[1], getDelimiterCoordinates(rawRows.first()))
    val dimensions = DSTableBundle.message("ds.table.dimensions.info", rowsNumber, columnNames.size - indexColumnWidth)
    // No column types are parsed, so every type entry is null.
    return DSDataFrameInfo(rowsNumber, indexColumnWidth, columnNames, MutableList(columnNames.size) { null }, dimensions)
  }

  override fun parseStaticTableToTableData(id: DataId, table: String): DSTableRawData {
    val rawRows = splitTextToRawRows(table)
    val delimiterCoordinates = getDelimiterCoordinates(rawRows.first())
    val columnNames = getColumnNames(rawRows[1], delimiterCoordinates)

    // One empty list per header column, filled by cell index so the result is column-major.
    val columns = ArrayList<MutableList<String>>(columnNames.size).apply { repeat(columnNames.size) { add(ArrayList()) } }
    val bottomRowsNumber = if (tableHasSuffix(rawRows.last())) 2 else 1
    // Skips the top border, header and separator, then drops the bottom border and any truncation
    // line, matching the row count in parsePysparkTableToFrameInfo.
    rawRows.drop(3).dropLast(bottomRowsNumber).forEach {
      extractRowValues(delimiterCoordinates, it).forEachIndexed { index, value -> columns[index].add(value) }
    }
    return DSTableRawData(id, columns)
  }

  @Throws(DSTableDataException::class)
  override fun loadDynamicTableDataFrameInfo(
    commandExecutor: DSTableCommandExecutor,
    tableVariable: String,
    textTableOutput: String,
  ): DSDataFrameInfo =
    throw NotImplementedError()

  override fun loadDynamicTableData(
    commandExecutor: DSTableCommandExecutor,
    dataId: DataId,
    tableVariable: String,
    format: String?,
    start: Int,
    end: Int,
  ): DSTableRawData =
    throw NotImplementedError()

  override fun getSortingCommand(
    tableVariable: String,
    sortKeys: List<RowSorter.SortKey>,
    columns: List<String>,
    indexColumnWidth: Int,
  ): String {
    throw NotImplementedError()
  }

  override fun getFilteringCommand(
    tableVariable: String,
    filters: FilterExpression?,
    tableColumnsNumber: Int,
  ): String {
    throw NotImplementedError()
  }

  override fun isFallbackToStaticTableSupported(): Boolean {
    return true
  }
}
