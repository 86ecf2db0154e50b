// Stand-in for the data grid plug-in's chart kinds over a column.
package com.intellij.database.run.ui.table.statisticsPanel.types

enum class ColumnVisualisationType { HISTOGRAM, UNIQUE, PERCENTAGE, NONE }
