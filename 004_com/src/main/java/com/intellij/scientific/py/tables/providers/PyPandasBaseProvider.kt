package com.intellij.scientific.py.tables.providers

import com.intellij.scientific.py.tables.api.PyDevdID
import com.intellij.scientific.py.tables.commands.parseTableHtmlToData
import com.intellij.scientific.py.tables.panel.statistics.PyStatisticsTableHeaderDescriptionFormatting
import com.intellij.scientific.tables.DSTableDataException
import com.intellij.scientific.tables.DSTableRawData
import com.intellij.scientific.tables.DataId
import com.intellij.scientific.tables.api.ColumnDescriptionStatistics
import com.intellij.scientific.tables.api.DescriptionStatisticsValue
import com.intellij.scientific.tables.api.FilterComparisonType.*
import com.intellij.scientific.tables.api.FilterExpression
import com.intellij.scientific.tables.api.StatisticsTooltipFields
import com.intellij.util.containers.addIfNotNull
import javax.swing.RowSorter
import javax.swing.SortOrder
import org.jetbrains.annotations.TestOnly

abstract class PyPandasBaseProvider : PyDevdTableDataProviderWithAdditionalData() {

  override val pydevdId = PyDevdID.PANDAS

  override fun parseDescribeCommandResult(dataFrameRowsCount: Int,
                                          describeCommandResult: String): List<ColumnDescriptionStatistics>? =
    PandasDescribeParsingUtils.parseDescribeCommandResult(dataFrameRowsCount, describeCommandResult)

  override fun composeFilterCommandOneColumn(columnVariable: String,
                                             filterExpression: FilterExpression.SingleExpression): String =
    when (filterExpression.condition) {
      // isna and notna treat both None and NaN as missing.
      IS_NONE -> "$columnVariable.isna()"
      IS_NOT_NONE -> "$columnVariable.notna()"
      IN -> "$columnVariable.isin(${filterExpression.filterValue})"
      // The mask from isin is negated with ~, so NOT_IN keeps the rows that isin rejects.
      NOT_IN -> "~$columnVariable.isin(${filterExpression.filterValue})"
      CONTAINS -> "$columnVariable.str.contains(${filterExpression.filterValue})"
      STARTS_WITH -> "$columnVariable.str.startswith(${filterExpression.filterValue})"
      ENDS_WITH -> "$columnVariable.str.endswith(${filterExpression.filterValue})"
      else -> composeFilterCommandOneColumnCommon(columnVariable, filterExpression)
    }



  /**
   * Builds a pandas sort command for [tableVariable].
   * Columns on positions 0...([indexColumnWidth]-1) in the JTable are index columns: if any sort key refers to one of them,
   * the index is sorted, otherwise the values are sorted by the data frame columns.
   */
  protected fun getSortCommand(tableVariable: String,
                               sortKeys: List<RowSorter.SortKey>,
                               cols: List<String>?,
                               indexColumnWidth: Int): String {
    // The ascending flags are joined in the same order as the sort keys, so each flag lines up
    // with its key.
    val sortOrder = sortKeys.joinToString(",") {
      if (it.sortOrder == SortOrder.ASCENDING) "True" else "False"
    }
    // One key that falls inside the index columns switches the whole command to sort_index, and
    // keys on data columns are then ignored.
    return if (sortKeys.any { it.column < indexColumnWidth }) {
      if (sortKeys.size == 1) {
        "$tableVariable.sort_index(ascending=$sortOrder)"
      } else {
        // JTable positions are used as index level numbers here, which assumes index columns come
        // first in the JTable.
        val sortBy = sortKeys.joinToString(",") { it.column.toString() }
        "$tableVariable.sort_index(level=[$sortBy], ascending=[$sortOrder])"
      }
    }
    else {
      // JTable positions are shifted by the index width, e.g. with one index column JTable column
      // 3 maps to df.columns[2].
      val sortBy = sortKeys.joinToString(",") { "$tableVariable.columns[${it.column - indexColumnWidth}]" }
      if (cols != null) {
        "$tableVariable.sort_values(by=[$sortBy], ascending=[$sortOrder])"
      }
      else {
        "$tableVariable.sort_values(ascending=[$sortOrder])"
      }
    }
  }

  private object PandasStatistics {
    const val missing = "missing"
    const val count = "count"
    const val unique = "unique"
    const val freq = "freq"
    const val top = "top"
    const val percentile5 = "5%"
    const val percentile25 = "25%"
    const val median = "50%"
    const val percentile75 = "75%"
    const val percentile95 = "95%"
    const val stdDeviation = "std"
    const val min = "min"
    const val max = "max"
    const val mean = "mean"
  }

  /**
   * The companion only forwards to the parser so that tests can call it without a provider
   * instance.
   */
  @TestOnly
  companion object ForTestsPandasDescribeParsingObject {
    fun parseDescribeCommandResult(dataFrameRowsCount: Int, describeCommandResult: String) =
      PandasDescribeParsingUtils.parseDescribeCommandResult(dataFrameRowsCount, describeCommandResult)
  }

  protected object PandasDescribeParsingUtils {

    /**
     * These statistics are counts and are formatted as integers.
     */
    private val integerStatistics = setOf(PandasStatistics.missing, PandasStatistics.count, PandasStatistics.unique,
                                          PandasStatistics.freq)

    private val statisticsNamesMap = mapOf(PandasStatistics.missing to StatisticsTooltipFields.missing,
                                           PandasStatistics.count to StatisticsTooltipFields.count,
                                           PandasStatistics.unique to StatisticsTooltipFields.distinct,
                                           PandasStatistics.top to StatisticsTooltipFields.top,
                                           PandasStatistics.freq to StatisticsTooltipFields.frequency,
                                           PandasStatistics.percentile5 to StatisticsTooltipFields.percentile5,
                                           PandasStatistics.percentile25 to StatisticsTooltipFields.percentile25,
                                           PandasStatistics.median to StatisticsTooltipFields.median,
                                           PandasStatistics.percentile75 to StatisticsTooltipFields.percentile75,
                                           PandasStatistics.percentile95 to StatisticsTooltipFields.percentile95,
                                           PandasStatistics.stdDeviation to StatisticsTooltipFields.stdDeviation,
                                           PandasStatistics.min to StatisticsTooltipFields.min,
                                           PandasStatistics.max to StatisticsTooltipFields.max,
                                           PandasStatistics.mean to StatisticsTooltipFields.mean)

    /**
     * [describeCommandResult] is the result of the describe command, which is a table in HTML format and has the following
     * structure:
     * - first column is basic statistics names - ['mean', 'std', etc]
     * - the second and other columns are tables' columns names, for example pandas_df.<b>'Column_Name'</b>
     *
     * The parsing result is transposed here, so that each described column gets its own list of statistics.
     *
     * result[0] - empty list of descriptions for the statistics names column
     * result[1] - list of descriptions and values for the first described column
     * result[2] - list of descriptions and values for the second described column
     */
    fun parseDescribeCommandResult(dataFrameRowsCount: Int,
                                   describeCommandResult: String): List<ColumnDescriptionStatistics>? {
      // A blank result is treated as a failure, so null is returned and told apart from an empty
      // list.
      if (describeCommandResult.isBlank()) {
        return null // Pandas always return not empty result for describe command, therefore there's something wrong
      }
      val describeResultsParsed: DSTableRawData = try {
        // everything in the result is treated as String
        parseTableHtmlToData(DataId(), describeCommandResult)
      }
      catch (tableException: DSTableDataException) {
        // Unparseable HTML gives null as well, so callers see a single failure value.
        return null
      }
      // A table without columns gives an empty list rather than null.
      if (describeResultsParsed.cols == null) {
        return emptyList()
      }
      val transposedDescribeResults: MutableList<ColumnDescriptionStatistics> = mutableListOf()
      // describeResultsParsed.cols[0] holds the statistics names, the other cols hold the statistics values of one column each
      val statisticsNames: List<String> = describeResultsParsed.cols!![0].map { it.toString() }
      for ((columnIndex, currentColumnStatValues) in describeResultsParsed.cols!!.withIndex()) {
        // iterate through columns of the data frame that is being described.
        // The first column of the describeResultsParsed contains the list of statistics names,
        // therefore transposedDescribeResults[0] contains an empty list of descriptions
        if (columnIndex == 0) {
          // This placeholder keeps result indices aligned with the columns of the describe table.
          transposedDescribeResults.add(ColumnDescriptionStatistics(emptyList()))
          continue
        }

        val currentColumnDescInfo = mutableListOf<DescriptionStatisticsValue>()
        // zip stops at the shorter list, so a column with fewer cells than there are labels loses
        // its trailing statistics.
        val curColumnStatNameToStatValue = statisticsNames.zip(currentColumnStatValues)

        // Only the first 'count' row is used. A column without one gets no 'missing' entry.
        val countValue = curColumnStatNameToStatValue.firstOrNull { it.first == PandasStatistics.count }?.let { it.second }

        // The derived 'missing' entry is added before the describe rows, so it appears first.
        currentColumnDescInfo.addIfNotNull(countMissingValuesStatistic(dataFrameRowsCount, countValue))

        for ((statName, statValue) in curColumnStatNameToStatValue) {
          currentColumnDescInfo
            .addIfNotNull(PyStatisticsTableHeaderDescriptionFormatting.formatDescriptionPair(statName, statValue.toString(),
                                                                                             integerStatistics,
                                                                                             statisticsNamesMap))
        }
        transposedDescribeResults.add(ColumnDescriptionStatistics(currentColumnDescInfo))
      }
      return transposedDescribeResults
    }

    private fun countMissingValuesStatistic(dataFrameRowsNumber: Int,
                                            countValues: Any?): DescriptionStatisticsValue? {
      // total number of not-null values in this column (in tableData could be presented not only as a number, but also as a string)
      val parsedCountValue: Float? = countValues?.toString()?.toFloatOrNull()
      parsedCountValue?.let {
        // The difference is a Float, e.g. 100 rows with count "97.0" gives "3.0". The integer set
        // then formats it as a whole number.
        val missingValue = (dataFrameRowsNumber - parsedCountValue).toString()
        return PyStatisticsTableHeaderDescriptionFormatting.formatDescriptionPair(
          PandasStatistics.missing, missingValue, integerStatistics, statisticsNamesMap)
      } ?: return null

    }
  }
}
