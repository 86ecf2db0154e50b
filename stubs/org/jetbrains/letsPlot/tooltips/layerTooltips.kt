// Stand-in for the plotting library's layer tooltip description: an anchor, lines and value formats.
package org.jetbrains.letsPlot.tooltips

@Suppress("ClassName")
class layerTooltips(
  val anchor: String? = null,
  val lines: List<String> = emptyList(),
  val formats: List<Pair<String, String>> = emptyList(),
) {
  fun anchor(value: String): layerTooltips = layerTooltips(value, lines, formats)
  fun line(value: String): layerTooltips = layerTooltips(anchor, lines + value, formats)
  fun format(field: String, format: String): layerTooltips = layerTooltips(anchor, lines, formats + (field to format))
}
