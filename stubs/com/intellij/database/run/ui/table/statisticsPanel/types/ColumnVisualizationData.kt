// Stand-in for the data grid plug-in's chart data of one column.
package com.intellij.database.run.ui.table.statisticsPanel.types

class ColumnVisualizationData(
  val visualisationType: ColumnVisualisationType,
  val columnType: String?,
  val data: Map<String, List<Any>>?,
  val tooltips: ColumnVisualizationDataTooltip? = null,
  val axisXLabels: List<String>? = null,
) {
  override fun toString(): String = "$visualisationType($columnType) $data"
}
