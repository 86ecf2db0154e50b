// Stand-in for the protocol's generated model: what a set of font metrics was measured for.
package com.jetbrains.codeWithMe.model

data class FontMetricsKey(
  val fontType: FontType,
  val style: Int,
  val fontSize: Float,
  val monitorScale: Float,
  val antiAliasing: LxTextAntialiasing,
  val fractionalMetrics: Boolean
)
