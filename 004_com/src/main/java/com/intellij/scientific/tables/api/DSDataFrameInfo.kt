package com.intellij.scientific.tables.api

/**
 * What a table is: its row count, how many leading columns are index columns, the column names and
 * types (index columns first), a dimensions text, and the lazily loaded statistics and charts.
 */
data class DSDataFrameInfo(
  val rows: Int,
  val indexColumnWidth: Int,
  val columnNames: List<String>,
  val columnTypes: List<String?>,
  var dim: String = "",
  var tableType: DSTableDataType? = null,
  var documentationUrl: String? = null,
  val tableStatisticsData: TableStatisticsData? = null,
  val tableVisualizationData: TableVisualizationData? = null,
)
