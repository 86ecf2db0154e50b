/*
 * Forwards to the data viewer's switchBetweenTableModes. The ?. call turns the action into a no-op
 * when the data context holds no viewer.
 */
package com.intellij.python.scientific.powerfuldataviewer.actions

import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.project.DumbAwareAction
import com.intellij.python.scientific.powerfuldataviewer.PowerfulPyDataViewerPanel

class SwitchBetweenTableModesAction : DumbAwareAction() {
  override fun actionPerformed(e: AnActionEvent) {
    e.getData(PowerfulPyDataViewerPanel.PY_DATA_VIEWER_PANEL_DATA_KEY)?.switchBetweenTableModes()
  }
}
