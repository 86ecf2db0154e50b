/*
 * Turns the text printed by a Python-side table command into frame metadata (DSDataFrameInfo) or
 * cell columns (DSTableRawData). Metadata output is split on "__pydev_val__" into four parts: type
 * name, shape, column names or header HTML, and column types. Numpy-like types get numbered or
 * listed column names, and other types take names from an HTML table header. Cell data arrives
 * either as an HTML "dataframe" table, with colspan and rowspan expanded, or as '~'-separated CSV.
 * Both data paths first scan the raw output for a rate-exceeded message or the exception prefix
 * and throw.
 */
package com.intellij.scientific.py.tables.commands

import com.intellij.openapi.util.NlsSafe
import com.intellij.openapi.util.text.Strings
import com.intellij.scientific.tables.DSTableBundle
import com.intellij.scientific.tables.DSTableDataException
import com.intellij.scientific.tables.DSTableDataManager
import com.intellij.scientific.tables.DSTableRateExceededException
import com.intellij.scientific.tables.DSTableRawData
import com.intellij.scientific.tables.DataId
import com.intellij.scientific.tables.api.DSDataFrameInfo
import com.opencsv.CSVParserBuilder
import com.opencsv.CSVReaderBuilder
import java.io.IOException
import java.io.StringReader
import org.jsoup.Jsoup
import org.jsoup.nodes.Document
import org.jsoup.nodes.Element
import org.jsoup.nodes.TextNode
import org.jsoup.parser.Parser

const val TABLE_OCCURRENCES_COUNT_NEXT_COLUMN_SEPARATOR: String = "__pydev_table_occurrences_count_next_column__"
const val TABLE_OCCURRENCES_COUNT_NEXT_VALUE_SEPARATOR: String = "__pydev_table_occurrences_count_next_value__"
const val TABLE_OCCURRENCES_COUNT_DICT_SEPARATOR: String = "__pydev_table_occurrences_count_dict__"
const val TABLE_OCCURRENCES_COUNT_OTHER: String = "__pydev_table_other__"

private const val TABLE_TYPE_NEXT_VALUE_SEPARATOR: String = "__pydev_table_column_type_val__"

/**
 * Strips one pair of surrounding parentheses, splits on commas and turns any part that is not an
 * integer into 0, e.g. "(3, 4)" gives [3, 4] and "(5,)" gives [5, 0].
 */
private fun parseDataFrameShape(shapeStr: String): List<Int> = shapeStr.trim().let { trimmed ->
  trimmed.takeIf { it.startsWith("(") && it.endsWith(")") }?.let {
    trimmed.substring(1, trimmed.lastIndex)
  } ?: trimmed
}.run { split(",") }
  .map { shapeNumber ->
    shapeNumber.trim().let {
      try {
        it.toInt()
      }
      catch (_: NumberFormatException) {
        0
      }
    }
  }

internal fun parseDataFrameInfo(text: String, typeName: String): DSDataFrameInfo {
  // The type name must match exactly; anything else takes the HTML-header path.
  return when(typeName) {
    "Tensor", "recarray", "ResourceVariable", "SparseTensor", "ndarray", "EagerTensor"
      -> parseDataFrameInfoForNumpyBased(text, typeName)
    else -> parseDataFrameInfoForNotNumpyBased(text, typeName)
  }
}

internal fun parseDataFrameInfoForNotNumpyBased(text: String, typeName: String): DSDataFrameInfo {

  val results = splitCommandResultAndCheckContent(text, typeName)

  // Only the first shape entry (row count) is used; column names come from the HTML header
  // instead.
  val rows = parseDataFrameShape(results[1])[0]

  val doc = Jsoup.parse(results[2])
  val columnNames = getColsFromDocument(doc)

  val indexColumnWidth = getIndexColumnWidthFromDocument(doc)

  // The number of types must equal the number of header columns, which includes index columns, or
  // every type becomes null.
  val columnTypes = getColumnTypes(results[3], columnNames.size)

  return DSDataFrameInfo(rows, indexColumnWidth, columnNames, columnTypes)

}

internal fun parseDataFrameInfoForNumpyBased(text: String, typeName: String): DSDataFrameInfo {

  val results = splitCommandResultAndCheckContent(text, typeName)

  val (rows, cols) = parseDataFrameShape(results[1])

  // Default names are "0" to "cols-1"; the third part replaces them when it is not "None", using
  // the same type separator.
  var columnNames = mutableListOf<String>().apply { repeat(cols){this.add(it.toString())} }
  if (results[2] != "None") {
     columnNames = getColumnTypes(results[2], cols) as MutableList<String>
  }

  // An empty name is prepended for the single index column, so types are then expected for cols +
  // 1 columns.
  columnNames.add(0, "")

  val indexColumnWidth = 1

  val columnTypes = getColumnTypes(results[3], columnNames.size)

  return DSDataFrameInfo(rows, indexColumnWidth, columnNames, columnTypes)
}

private fun splitCommandResultAndCheckContent(text: String, typeName: String): List<String> {
  // Split for type name, shape, column_names, column_types
  val results = text.split("__pydev_val__").also {
    // The type check runs before the part count check, so text of the wrong type reports a type
    // error even when it is malformed.
    checkRecarrayCaseAndThrowExceptionIfNeeded(it, typeName, text)
  }

  if (results.size != 4) {
    throw DSTableDataException("Error occurred: $text")
  }
  return results.map { it.trim() }
}

private fun unwrapElement(el: Element): String? {
  // Unwrapping detaches the element and yields its first child, or null if it has none. A text
  // node gives its raw text, and any other node gives its HTML. Entities are then unescaped.
  return el.unwrap()?.let { if (it is TextNode) it.wholeText else it.toString() }?.let {
    Parser.unescapeEntities(
      it, true)
  }
}
/**
 * A missing, empty or non-numeric attribute counts as 1.
 */
private fun getIntAttr(tableElement: Element, attrKey: String) = tableElement.attr(attrKey)
  .takeIf { it.isNotEmpty() }?.let {
    try {
      it.toInt()
    }
    catch (_: NumberFormatException) {
      1
    }
  } ?: 1

private fun checkRecarrayCaseAndThrowExceptionIfNeeded(
  results: List<String>,
  typeName: String,
  text: String
) {
  // Passes if the reported type contains "ndarray" or the requested type name, or if the requested
  // type is a recarray. Empty output splits to [""] and fails here with the "empty" message.
  if (results.isNotEmpty() && !results[0].contains("ndarray") && !typeName.contains("recarray") && !results[0].contains(
      typeName)) {
    throw DSTableDataException(typeErrorMessage(typeName, text))
  }
}

private fun getIndexColumnWidthFromDocument(tableDocument: Document): Int {
  // The index width is the number of th cells in the first body row, or 1 when the body has no
  // rows.
  return tableDocument.select("table[class=dataframe]").run {
    select("tbody").select("tr")
  }.takeIf { it.isNotEmpty() }?.let {
    it[0].select("th").size
  } ?: 1
}

internal fun getColsFromDocument(tableDocument: Document): List<String> {
  val colsLines = tableDocument.run{
    select("table[class=dataframe]").run {
      select("thead").select("tr")
    }
  }

  val cols = mutableListOf<MutableList<String>>()

  // Only the first header row creates columns, one per spanned cell. Later rows append to existing
  // columns by position. Example: row 0 has <th colspan=2>A</th>, and row 1 has x and y, giving
  // "A\nx" and "A\ny".
  colsLines.forEachIndexed { headerRowIndex, line ->
    var headIndex = 0
    line.run { select("th") }?.forEach { el ->
      val columnsNum = getIntAttr(el, "colspan")
      if (headerRowIndex == 0) repeat(columnsNum) { cols.add(mutableListOf()) }
      unwrapElement(el).let { it ?: "" }.also { value ->
        cols[headIndex].add(value)
        for (c in 1 until columnsNum) cols[headIndex + c].add(value)
      }
      headIndex += columnsNum
    }
  }

  // Multi-level headers become one multi-line name per column.
  return cols.map { it.joinToString(separator = "\n") }
}

private fun getColumnTypes(data: String, numberOfColumns: Int): List<String?> {
  return data.split(TABLE_TYPE_NEXT_VALUE_SEPARATOR).takeIf { it.size == numberOfColumns } ?: run {
    DSTableDataManager.LOG.warn(
      "Can't parse DataFrame." +
      " Number of columns: $numberOfColumns" +
      ", number of data type values: " + (data.split(TABLE_TYPE_NEXT_VALUE_SEPARATOR).size) +
      ", text to parse: ${data.take(100)}"
    )
    return List(numberOfColumns) { null }
  }
}

internal fun parseTableHtmlToFrameInfo(@NlsSafe tableHtml: String): DSDataFrameInfo {
  val doc = Jsoup.parse(tableHtml)

  val columnNames = getColsFromDocument(doc)
  // Types are unknown for plain HTML, so each is null.
  val columnTypes = MutableList<String?>(columnNames.size) { null }

  val indexWidth = getIndexColumnWidthFromDocument(doc)

  val rows = doc.run {
    select("table[class=dataframe]").run {
      select("tbody").select("tr")
    }
  }
  val dataFrameInfo = DSDataFrameInfo(rows.size, indexWidth, columnNames, columnTypes)
  // Fills dim, which needs rows, names and index width already set.
  setDataFrameDimensions(dataFrameInfo)

  return dataFrameInfo
}

internal fun parseTableHtmlToData(id: DataId, @NlsSafe tableHtml: String): DSTableRawData {
  val doc = Jsoup.parse(tableHtml)

  // Error markers are checked on the raw text before the HTML structure is validated.
  checkOutputForErrorsAndThrowExceptionIfNeeded(tableHtml)
  checkIsHtmlValid(doc)

  val table = doc.run {
    select("table[class=dataframe]")
  }

  val cols = getColsFromDocument(doc).toMutableList()
  val columns: MutableList<MutableList<String>> = mutableListOf<MutableList<String>>().apply {
    repeat(cols.size) {
      add(mutableListOf())
    }
  }

  val rows = table.run { select("tbody").select("tr") }
  rows.forEachIndexed { rowIndex, row ->
    var iColumn = 0
    // Leading columns that a rowspan in an earlier row already filled for this row are skipped.
    // Example: an index cell with rowspan=2 in row 0 gives column 0 two entries, so row 1 starts
    // at column 1.
    while (columns[iColumn].size >= rowIndex + 1) iColumn++
    row.run { select("th,td") }?.forEach { el ->

      columns[iColumn].add(unwrapElement(el).let { it ?: ""})

      val rowspan = getIntAttr(el, "rowspan")

      // A rowspan is stored as the value followed by empty strings for the rows it covers.
      repeat(rowspan - 1) { columns[iColumn].add("") }
      iColumn++
    }
  }
  return DSTableRawData(id, columns)
}

internal fun parseTableCsvToData(id: DataId, csvString: String): DSTableRawData {
  checkOutputForErrorsAndThrowExceptionIfNeeded(csvString)

  // Trims whitespace, then surrounding single and double quotes. Each literal backslash-n or
  // backslash-r pair becomes a backslash followed by a real line break.
  val parsedData = csvString
    .trim()
    .trim('\'')
    .trim('"')
    .replace("\\n", "\\\n")
    .replace("\\r", "\\\r")

  val columnDataFromCsv = mutableListOf<MutableList<String>>()

  try {
    CSVReaderBuilder(StringReader(parsedData))
      .withCSVParser(
        CSVParserBuilder().withSeparator('~').build())
      .build().use { reader ->
        loop@ while (true) {
          // readNext returns null at end of input, which ends the loop.
          val nextLine = reader.readNext() ?: break@loop
          val rowWithNullsReplacedWithEmptyString = nextLine
            .map { it ?: "" }
            .toMutableList()

          columnDataFromCsv.add(rowWithNullsReplacedWithEmptyString)
        }
      }
  } catch (e: IOException) {
    throw DSTableDataException("Error parsing data from table output. Reason: ${e.localizedMessage}", e)
  }

  // The first CSV row is the header and is dropped, and rows whose cells are all empty are
  // removed. The rest is transposed into columns as wide as the header, and short rows are padded
  // with "".
  val columnDataFromCsvSkipColNames = if (columnDataFromCsv.isEmpty()) {
    emptyList()
  } else {
    val columnsNum = columnDataFromCsv[0].size

    columnDataFromCsv.drop(1)
      .filter {
        it.any { entry -> entry.isNotEmpty() }
      }
      .let {
        List(columnsNum) { column ->
          it.map { row ->
            row.getOrElse(column) { "" }
          }.toMutableList()
        }
      }
  }

  return DSTableRawData(id, columnDataFromCsvSkipColNames)
}

internal fun setDataFrameDimensions(dataFrameInfo: DSDataFrameInfo) {
  // The column count excludes index columns, e.g. 5 names with index width 1 report 4 columns.
  dataFrameInfo.dim = DSTableBundle.message("ds.table.dimensions.info",
                                            dataFrameInfo.rows,
                                            dataFrameInfo.columnNames.size - dataFrameInfo.indexColumnWidth
  )
}

private fun typeErrorMessage(typeName: String, text: String) : String =
  if (text.isEmpty())
    "The Result of Table command is empty"
  else
    "The Type of the Result isn't a $typeName. Text for parsing: $text"


private fun checkOutputForErrorsAndThrowExceptionIfNeeded(output: String) {
  // Output is XML-escaped first, so the thrown messages carry the escaped text.
  val potentialIllegalCharactersEscaped = Strings.escapeXmlEntities(output)
  if ("IOPub data rate exceeded." in potentialIllegalCharactersEscaped) {
    throw DSTableRateExceededException(potentialIllegalCharactersEscaped)
  }
  if (DSTableCommands.PYDEV_TABLE_EXCEPTION_PREFIX in potentialIllegalCharactersEscaped) {
    // The exception message is the text after the prefix.
    throw DSTableDataException(potentialIllegalCharactersEscaped.substringAfter(
      DSTableCommands.PYDEV_TABLE_EXCEPTION_PREFIX))
  }
}

private fun checkIsHtmlValid(document: Document) {
  // Valid HTML needs at least one direct child element of body.
  val importantTags = document.run { select("body > *") }
  if (importantTags.isEmpty() || importantTags.all { it == null })
    throw DSTableDataException("Invalid HTML. No important tags found.")
}
