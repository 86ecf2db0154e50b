// Stand-in for the data grid plug-in's statistics renderer: statistics as HTML table rows, and a
// column's chart as a plain bar chart (histogram) or an HTML line (unique values, percentages).
package com.intellij.grid.charts.impl

import com.intellij.database.run.ui.table.statisticsPanel.types.StatisticsValue
import kotlinx.html.TABLE
import kotlinx.html.b
import kotlinx.html.td
import kotlinx.html.tr
import org.jetbrains.letsPlot.tooltips.layerTooltips
import java.awt.Color
import java.awt.Graphics
import javax.swing.JComponent
import javax.swing.JTable

class StatisticsPanelRenderer(val table: JTable, val owner: JComponent) {
  /** One row per statistic; [highlightedField] is shown in bold. */
  fun composeStatisticsTableHtml(statistics: List<StatisticsValue>, table: TABLE, highlightedField: String) {
    for (statistic in statistics) {
      table.tr {
        td { if (statistic.statisticsName == highlightedField) b { +statistic.statisticsName } else +statistic.statisticsName }
        td { +statistic.statisticsValue }
      }
    }
  }

  /** Bars of `data["counts"]`, one per bin. */
  fun createVisualizationHistogram(data: Map<String, List<Any>>, tooltips: layerTooltips?, axisXLabels: List<String>?): JComponent? {
    val counts = data["counts"]?.map { (it as? Number)?.toDouble() ?: 0.0 } ?: return null
    return object : JComponent() {
      override fun paintComponent(g: Graphics) {
        val max = counts.maxOrNull()?.takeIf { it > 0 } ?: return
        val barWidth = width.toDouble() / counts.size
        g.color = Color(0x4A, 0x86, 0xC8)
        counts.forEachIndexed { i, count ->
          val barHeight = (count / max * height).toInt()
          g.fillRect((i * barWidth).toInt(), height - barHeight, barWidth.toInt().coerceAtLeast(1), barHeight)
        }
      }
    }.apply { toolTipText = axisXLabels?.zip(counts)?.joinToString("<br>", "<html>") { "${it.first}: ${it.second.toLong()}" } }
  }

  fun createVisualizationUniqueValues(count: String, label: String): String = "<html><b>$count</b> $label</html>"

  /** The share of each value in percent; [otherKey] is shown as [otherLabel]. */
  fun createVisualizationPercentage(data: Map<String, List<Any>>, otherKey: String, otherLabel: String): String =
    data.entries.joinToString("<br>", "<html>", "</html>") { (value, share) ->
      "${if (value == otherKey) otherLabel else value}: ${share.firstOrNull()}%"
    }
}
