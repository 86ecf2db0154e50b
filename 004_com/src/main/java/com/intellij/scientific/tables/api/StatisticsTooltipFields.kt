package com.intellij.scientific.tables.api

/** The display names of column statistics. */
object StatisticsTooltipFields {
  const val missing: String = "Missing"
  const val count: String = "Count"
  const val distinct: String = "Distinct"
  const val top: String = "Top"
  const val frequency: String = "Frequency"
  const val percentile5: String = "5%"
  const val percentile25: String = "25%"
  const val median: String = "Median"
  const val percentile75: String = "75%"
  const val percentile95: String = "95%"
  const val stdDeviation: String = "Std. deviation"
  const val min: String = "Min"
  const val max: String = "Max"
  const val mean: String = "Mean"
}
