// Stand-in for the host platform's UISettings: whether rich help tooltips are on (system property
// ide.help.tooltip, default on), and the editor's fractional metrics hint (ide.editor.fractional.metrics, default off).
package com.intellij.ide.ui

class UISettings {
  companion object {
    @JvmStatic
    fun isIdeHelpTooltipEnabled(): Boolean = System.getProperty("ide.help.tooltip", "true").toBoolean()

    @JvmStatic
    val editorFractionalMetricsHint: Any
      get() = if (java.lang.Boolean.getBoolean("ide.editor.fractional.metrics")) java.awt.RenderingHints.VALUE_FRACTIONALMETRICS_ON
              else java.awt.RenderingHints.VALUE_FRACTIONALMETRICS_OFF
  }
}
