// Stand-in for the runtime's extension API: getFontMetricsAccessor, measuring through the JDK's fonts.
package com.jetbrains

import java.awt.Font
import java.awt.FontMetrics
import java.awt.font.FontRenderContext

object JBR {
  private class ContextMetrics(font: Font, private val context: FontRenderContext) : FontMetrics(font) {
    override fun getFontRenderContext(): FontRenderContext = context
  }

  @JvmStatic
  fun getFontMetricsAccessor(): FontMetricsAccessor = object : FontMetricsAccessor {
    override fun getMetrics(font: Font, context: FontRenderContext): FontMetrics = ContextMetrics(font, context)

    override fun codePointWidth(metrics: FontMetrics, codePoint: Int): Float =
      metrics.font.createGlyphVector(metrics.fontRenderContext, String(Character.toChars(codePoint))).getGlyphMetrics(0).advance
  }
}
