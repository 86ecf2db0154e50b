// Stand-in for the host platform's usage statistics of toolbar clicks: nothing is collected here.
package com.intellij.internal.statistic.collectors.fus.ui.persistence

import com.intellij.openapi.actionSystem.AnAction
import java.awt.event.InputEvent

object ToolbarClicksCollector {
  @JvmStatic
  fun record(action: AnAction, place: String, event: InputEvent?, dataContext: Any?) {}
}
