package com.intellij.scientific.tables.api

/** Per-column statistics loaded on [request]; [tableStatisticsData] is null until they are there. */
interface TableStatisticsData {
  suspend fun await()
  fun request()
  val tableStatisticsData: List<ColumnDescriptionStatistics>?
}
