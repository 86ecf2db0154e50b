// Stand-in for the host platform's UISettings: whether rich help tooltips are on (system property
// ide.help.tooltip, default on).
package com.intellij.ide.ui

class UISettings {
  companion object {
    @JvmStatic
    fun isIdeHelpTooltipEnabled(): Boolean = System.getProperty("ide.help.tooltip", "true").toBoolean()
  }
}
