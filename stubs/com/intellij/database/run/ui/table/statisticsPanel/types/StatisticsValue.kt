// Stand-in for the data grid plug-in's one statistic of a column, as the header shows it.
package com.intellij.database.run.ui.table.statisticsPanel.types

interface StatisticsValue {
  val statisticsName: String
  val statisticsValue: String
}
