package com.intellij.scientific.py.tables.panel.statistics

import com.intellij.database.run.ui.table.statisticsPanel.types.ColumnVisualisationType
import com.intellij.database.run.ui.table.statisticsPanel.types.ColumnVisualizationData
import com.intellij.scientific.py.tables.commands.TABLE_OCCURRENCES_COUNT_DICT_SEPARATOR
import com.intellij.scientific.py.tables.commands.TABLE_OCCURRENCES_COUNT_NEXT_VALUE_SEPARATOR
import com.intellij.scientific.py.tables.commands.TABLE_OCCURRENCES_COUNT_OTHER

/**
 * Reads one column's value counts as the helpers print them:
 * `<kind>__pydev_table_occurrences_count_dict__<value>:<count>__pydev_table_occurrences_count_next_value__...`
 * where kind is `histogram` (value = bin), `unique` (one entry: the number of distinct values) or
 * `percentage` (value = category, `__pydev_table_other__` for the rest).
 */
object PyStatisticsTableHeaderVisualisationDataParsing {
  fun parseDataForVisualisation(chunk: String, columnType: String?): ColumnVisualizationData {
    val kind = chunk.substringBefore(TABLE_OCCURRENCES_COUNT_DICT_SEPARATOR, "").trim()
    val entries = chunk.substringAfter(TABLE_OCCURRENCES_COUNT_DICT_SEPARATOR, "")
      .split(TABLE_OCCURRENCES_COUNT_NEXT_VALUE_SEPARATOR)
      .filter { it.contains(':') }
      .map { it.substringBeforeLast(':') to (it.substringAfterLast(':').trim().toDoubleOrNull() ?: 0.0) }
    return when (kind) {
      "histogram" -> ColumnVisualizationData(ColumnVisualisationType.HISTOGRAM, columnType,
                                             mapOf("bins" to entries.map { it.first }, "counts" to entries.map { it.second }),
                                             axisXLabels = entries.map { it.first })
      "unique" -> ColumnVisualizationData(ColumnVisualisationType.UNIQUE, columnType,
                                          mapOf("numberOfUnique" to listOf(entries.firstOrNull()?.second?.toLong() ?: 0L)))
      "percentage" -> ColumnVisualizationData(ColumnVisualisationType.PERCENTAGE, columnType,
                                              entries.associate { (value, share) ->
                                                (if (value == TABLE_OCCURRENCES_COUNT_OTHER) TABLE_OCCURRENCES_COUNT_OTHER else value) to listOf(share)
                                              })
      else -> ColumnVisualizationData(ColumnVisualisationType.NONE, columnType, null)
    }
  }
}
