/*
 * Shared base for the Polars table providers: it turns Polars HTML output into table data and
 * frame info, builds single-column Polars filter conditions, and reshapes the output of describe()
 * into statistics for each column. Static HTML is parsed with Jsoup. Frame info comes from the
 * "shape: (rows, cols)" caption inside the small tag. The describe table is transposed: its first
 * column holds the statistic names, and every later column becomes one
 * ColumnDescriptionStatistics. In each of these, the count is recomputed from the missing count,
 * and the missing entry is moved to the front. Subclasses supply the type, the sorting command and
 * the column expression that filters use.
 */
package com.intellij.scientific.py.tables.providers

import com.intellij.openapi.diagnostic.Attachment
import com.intellij.openapi.diagnostic.RuntimeExceptionWithAttachments
import com.intellij.scientific.py.tables.api.PyDevdID
import com.intellij.scientific.py.tables.commands.getColsFromDocument
import com.intellij.scientific.py.tables.commands.parseTableHtmlToData
import com.intellij.scientific.py.tables.panel.statistics.PyStatisticsTableHeaderDescriptionFormatting
import com.intellij.scientific.tables.DSTableBundle
import com.intellij.scientific.tables.DSTableDataException
import com.intellij.scientific.tables.DSTableRawData
import com.intellij.scientific.tables.DataId
import com.intellij.scientific.tables.api.ColumnDescriptionStatistics
import com.intellij.scientific.tables.api.DSDataFrameInfo
import com.intellij.scientific.tables.api.DSTableDataType
import com.intellij.scientific.tables.api.DescriptionStatisticsValue
import com.intellij.scientific.tables.api.FilterComparisonType
import com.intellij.scientific.tables.api.FilterExpression
import com.intellij.scientific.tables.api.StatisticsTooltipFields
import com.intellij.util.containers.addIfNotNull
import org.jetbrains.annotations.TestOnly
import org.jsoup.Jsoup

abstract class PyPolarsBaseProvider : PyDevdTableDataProviderWithAdditionalData() {
  override val pydevdId: PyDevdID = PyDevdID.POLARS

  override fun parseStaticTableToTableData(id: DataId, table: String): DSTableRawData {
    return parseTableHtmlToData(id, table)
  }

  override fun parseStaticTableToFrameInfo(text: String): DSDataFrameInfo {
    // A null from extractFrameInfo means there was no shape caption or no row count in it, so the
    // raw text is attached to the exception for diagnosis.
    return PolarsBaseUtils.extractFrameInfo(text) ?: throw RuntimeExceptionWithAttachments("Can't extract table info from the data",
                                                                                           Attachment("data.txt", text))
  }

  override fun isFallbackToStaticTableSupported() = true

  override fun composeFilterCommandOneColumn(columnVariable: String, filterExpression: FilterExpression.SingleExpression): String {
    val condition = filterExpression.condition
    // Null, NaN, membership and string conditions map to Polars expression methods, and NOT_IN
    // negates is_in with ~. filterValue is spliced in as is, so it must already be a Python
    // literal. Every other condition goes to the shared composer.
    return when (condition) {
      FilterComparisonType.IS_NONE -> "$columnVariable.is_null()"
      FilterComparisonType.IS_NOT_NONE -> "$columnVariable.is_not_null()"
      FilterComparisonType.IS_NAN -> "$columnVariable.is_nan()"
      FilterComparisonType.IS_NOT_NAN -> "$columnVariable.is_not_nan()"
      FilterComparisonType.IN -> "$columnVariable.is_in(${filterExpression.filterValue})"
      FilterComparisonType.NOT_IN -> "~$columnVariable.is_in(${filterExpression.filterValue})"
      FilterComparisonType.CONTAINS -> "$columnVariable.str.contains(${filterExpression.filterValue})"
      FilterComparisonType.STARTS_WITH -> "$columnVariable.str.starts_with(${filterExpression.filterValue})"
      FilterComparisonType.ENDS_WITH -> "$columnVariable.str.ends_with(${filterExpression.filterValue})"
      else -> composeFilterCommandOneColumnCommon(columnVariable, filterExpression)
    }
  }

  override fun parseDescribeCommandResult(dataFrameRowsCount: Int, describeCommandResult: String): List<ColumnDescriptionStatistics>? {
    return PolarsBaseUtils.parseDescribeCommandResult(dataFrameRowsCount, describeCommandResult)
  }

  /**
   * Every FilterComparisonType entry is offered, including those left to
   * composeFilterCommandOneColumnCommon.
   */
  override fun getSupportedFilterComparisonTypes(): List<FilterComparisonType> = FilterComparisonType.entries.toList()

  companion object PolarsBaseUtils {
    fun extractFrameInfo(text: String): DSDataFrameInfo? {
      val jsoupParsed = Jsoup.parse(text)
      val shape = jsoupParsed.select("small").text()

      // Example: "shape: (1_000, 3)" gives the groups ["shape: (1_000, 3)", "1_000", "3"], which
      // map to [null, 1000, 3], because the whole match is not a number. For "shape: (5,)" the
      // second group is empty, so colsCount becomes null and the result is treated as a Series.
      return Regex("shape: \\(([0-9_]+), ?([0-9_]+)?\\)").find(shape)?.groupValues?.map { it.replace("_", "").toIntOrNull() }?.let {
        // Without a row count the caption is unusable, and the whole function returns null.
        val rowsCount = it[1] ?: return null
        val colsCount = it[2]
        val isSeries = colsCount == null
        val modelType = if (isSeries) DSTableDataType.POLARS_SERIES else DSTableDataType.POLARS_DATA_FRAME

        val columns = getColsFromDocument(jsoupParsed)
        // HTML gives no dtype information, so there is one null type per column.
        val columnTypes = columns.map { null }
        // Counts only the body rows actually present in the HTML table, which is separate from
        // rowsCount taken from the caption.
        val displayedRowsCount = jsoupParsed
          .select("table[class=dataframe]")
          .select("tbody")
          .select("tr")
          .size
        // A Series is reported as having a single column.
        val dimensions = DSTableBundle.message("ds.table.dimensions.info", rowsCount, if (isSeries) 1 else colsCount ?: "")

        return@let DSDataFrameInfo(displayedRowsCount, 0, columns, columnTypes, dimensions, modelType, modelType.documentationUrl)
      }
    }

    // These two statistics are passed to the formatter as integer-valued.
    private val integerStatistics = setOf(PolarsStatistics.count, PolarsStatistics.missing)

    fun parseDescribeCommandResult(dataFrameRowsCount: Int, describeCommandResult: String): List<ColumnDescriptionStatistics>? {
      // Blank input and unparsable HTML both give null, while a parsed table without columns gives
      // an empty list.
      if (describeCommandResult.isBlank()) return null

      val describeResultsParsed = try {
        parseTableHtmlToData(DataId(), describeCommandResult)
      }
      catch (e: DSTableDataException) {
        return null
      }

      if (describeResultsParsed.cols == null) return emptyList()

      val transposedDescribeResults = mutableListOf<ColumnDescriptionStatistics>()
      // The PolarsStatistics keys include the double quotes, so the names are matched in exactly
      // this quoted string form.
      val statisticsNames = describeResultsParsed.cols!![0].map { it.toString() } // Getting statistics names

      // Transposing matrix into one ColumnDescriptionStatistics per data column
      for ((columnIndex, currentColumnStatValues) in describeResultsParsed.cols!!.withIndex()) {
        if (columnIndex == 0) { // Skipping the column with statistics names
          continue
        }

        val currentColumnDescInfo = mutableListOf<DescriptionStatisticsValue>()
        // zip stops at the shorter list, so a column with fewer values than names loses its
        // trailing statistics.
        val curColumnStatNameToStatValue = statisticsNames.zip(currentColumnStatValues)

        // formatDescriptionPair can return null, and such pairs are dropped rather than kept as
        // empty entries.
        curColumnStatNameToStatValue.forEach { (statName, statValue) ->
          currentColumnDescInfo.addIfNotNull(PyStatisticsTableHeaderDescriptionFormatting.formatDescriptionPair(
            statName, statValue.toString(), integerStatistics, statisticsNamesMap))
        }

        // Requires a missing entry in every column, because countValuesStatistic looks it up with
        // first, which throws when none exists.
        countValuesStatistic(dataFrameRowsCount, currentColumnDescInfo)
        makeMissingStatisticFirst(currentColumnDescInfo)

        transposedDescribeResults.add(ColumnDescriptionStatistics(currentColumnDescInfo))
      }

      return transposedDescribeResults
    }

    // Moves the missing entry to index 0 and keeps the relative order of the rest. The list is
    // left unchanged if there is no missing entry.
    private fun makeMissingStatisticFirst(columnDescriptionInfo: MutableList<DescriptionStatisticsValue>) {
      val missingStatisticsIndex =
        columnDescriptionInfo.indexOfFirst { it.statisticsName == StatisticsTooltipFields.missing }
      if (missingStatisticsIndex >= 0) {
        val missingStatistics = columnDescriptionInfo.removeAt(missingStatisticsIndex)
        columnDescriptionInfo.add(0, missingStatistics)
      }
    }

    // Example: with 100 rows and missing "4", count becomes "96". If missing is "0" or not an
    // integer, or if there is no count entry, the count from describe is kept.
    private fun countValuesStatistic(dataFrameRowsCount: Int, columnDescriptionInfo: MutableList<DescriptionStatisticsValue>) {
      val missingStatistics = columnDescriptionInfo.first { it.statisticsName == StatisticsTooltipFields.missing }
      if (missingStatistics.statisticsValue == "0") return
      val countValue = missingStatistics.statisticsValue.toIntOrNull()?.let {
        dataFrameRowsCount - it
      } ?: return
      val countStatisticsIndex =
        columnDescriptionInfo.indexOfFirst { it.statisticsName == StatisticsTooltipFields.count }
      if (countStatisticsIndex < 0) return
      columnDescriptionInfo[countStatisticsIndex] = columnDescriptionInfo[countStatisticsIndex]
        .copy(statisticsValue = countValue.toString())
    }

    // Statistic names as they appear in the describe output, quotes included.
    private object PolarsStatistics {
      const val count = "\"count\""
      const val missing = "\"null_count\""
      const val percentile5 = "\"5%\""
      const val percentile25 = "\"25%\""
      const val median = "\"50%\""
      const val percentile75 = "\"75%\""
      const val percentile95 = "\"95%\""
      const val stdDeviation = "\"std\""
      const val min = "\"min\""
      const val max = "\"max\""
      const val mean = "\"mean\""
    }
    // Maps the quoted Polars names to tooltip field names. The formatter uses this map, and later
    // lookups by StatisticsTooltipFields depend on it.
    private val statisticsNamesMap = mapOf(
      PolarsStatistics.missing to StatisticsTooltipFields.missing,
      PolarsStatistics.count to StatisticsTooltipFields.count,
      PolarsStatistics.percentile5 to StatisticsTooltipFields.percentile5,
      PolarsStatistics.percentile25 to StatisticsTooltipFields.percentile25,
      PolarsStatistics.median to StatisticsTooltipFields.median,
      PolarsStatistics.percentile75 to StatisticsTooltipFields.percentile75,
      PolarsStatistics.percentile95 to StatisticsTooltipFields.percentile95,
      PolarsStatistics.stdDeviation to StatisticsTooltipFields.stdDeviation,
      PolarsStatistics.min to StatisticsTooltipFields.min,
      PolarsStatistics.max to StatisticsTooltipFields.max,
      PolarsStatistics.mean to StatisticsTooltipFields.mean,
    )
  }

  /**
   * Gives tests access to the describe parsing without going through a provider instance. It only
   * delegates.
   */
  @TestOnly
  object ForTestsPolarsDescribeParsingObject {
    fun parseDescribeCommandResult(dataFrameRowsCount: Int, describeCommandResult: String): List<ColumnDescriptionStatistics>? {
      return PolarsBaseUtils.parseDescribeCommandResult(dataFrameRowsCount, describeCommandResult)
    }
  }
}
