// Stand-in for the runtime's font metrics accessor: metrics of a font for a render context, and a code point's advance.
package com.jetbrains

import java.awt.Font
import java.awt.FontMetrics
import java.awt.font.FontRenderContext

interface FontMetricsAccessor {
  fun getMetrics(font: Font, context: FontRenderContext): FontMetrics
  fun codePointWidth(metrics: FontMetrics, codePoint: Int): Float
}
