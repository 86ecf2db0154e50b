// Stand-in for the data grid plug-in's statistics header modes.
package com.intellij.database.run.ui.table.statisticsPanel

enum class StatisticsPanelMode { OFF, COMPACT, DETAILED }
