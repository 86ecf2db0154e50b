// Stand-in for the data grid plug-in's chart tooltip description.
package com.intellij.database.run.ui.table.statisticsPanel.types

class ColumnVisualizationDataTooltip(val anchor: String, val line: String, val format: List<Format>) {
  class Format(val field: String, val format: String)
}
