package com.intellij.scientific.tables.api

/** The statistics of one column, in display order. */
class ColumnDescriptionStatistics(val columnStatistics: List<DescriptionStatisticsValue>)
