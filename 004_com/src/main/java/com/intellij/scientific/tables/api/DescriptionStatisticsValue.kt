package com.intellij.scientific.tables.api

import com.intellij.database.run.ui.table.statisticsPanel.types.StatisticsValue

/** One statistic of a column: its display name (a [StatisticsTooltipFields] name) and its formatted value. */
data class DescriptionStatisticsValue(override val statisticsName: String, override val statisticsValue: String) : StatisticsValue
