/*
 * Hides the data viewer's slicing panel. It also records that state in isNewSlicingPanelShown, a
 * flag held on PowerfulPyDataViewerPanel itself rather than on the viewer instance.
 */
package com.intellij.python.scientific.powerfuldataviewer.actions

import com.intellij.icons.AllIcons
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.project.DumbAwareAction
import com.intellij.python.scientific.PyScientificBundle
import com.intellij.python.scientific.powerfuldataviewer.PowerfulPyDataViewerPanel

class DataViewHideSlicingPanelAction : DumbAwareAction() {

  init {
    with(templatePresentation) {
      icon = AllIcons.Actions.Close
      text = PyScientificBundle.message("action.DataViewHideSlicingPanelAction.text")
    }
  }

  override fun actionPerformed(e: AnActionEvent) {
    // With no viewer in the data context the action does nothing. If the viewer has no slicing
    // panel, only the flag changes.
    val dataViewer = e.getData(PowerfulPyDataViewerPanel.PY_DATA_VIEWER_PANEL_DATA_KEY) ?: return
    PowerfulPyDataViewerPanel.isNewSlicingPanelShown = false
    dataViewer.slicingTextFieldAndSlicingToolbarPanel?.isVisible = false
  }
}
