package com.intellij.scientific.py.tables.panel.statistics

import com.intellij.scientific.tables.api.DescriptionStatisticsValue
import java.math.BigDecimal
import java.math.RoundingMode

/** Formats the statistics a describe command printed for the header. */
object PyStatisticsTableHeaderDescriptionFormatting {
  private const val DECIMAL_PLACES = 3

  /**
   * The statistic [name] as its display name from [namesMap] with [value] formatted: names in
   * [integerStatistics] as whole numbers, other numbers with at most three decimals, text as it is.
   * Null for a name the map doesn't know.
   */
  fun formatDescriptionPair(name: String, value: String, integerStatistics: Set<String>, namesMap: Map<String, String>): DescriptionStatisticsValue? {
    val displayName = namesMap[name] ?: return null
    val number = value.trim().toBigDecimalOrNull()
    val formatted = when {
      number == null -> value.trim()
      name in integerStatistics -> number.setScale(0, RoundingMode.HALF_UP).toPlainString()
      else -> number.setScale(DECIMAL_PLACES, RoundingMode.HALF_UP).stripTrailingZeros().let {
        if (it.scale() < 0) it.setScale(0) else it
      }.toPlainString()
    }
    return DescriptionStatisticsValue(displayName, formatted)
  }

  private fun String.toBigDecimalOrNull(): BigDecimal? = try { BigDecimal(this) } catch (_: NumberFormatException) { null }
}
