package com.intellij.scientific.tables.api

import com.intellij.database.run.ui.table.statisticsPanel.types.ColumnVisualizationData

/** Per-column chart data loaded on [request]; [tableVisualizationData] is null until it is there. */
interface TableVisualizationData {
  suspend fun await()
  fun request()
  val tableVisualizationData: List<ColumnVisualizationData>?
}
