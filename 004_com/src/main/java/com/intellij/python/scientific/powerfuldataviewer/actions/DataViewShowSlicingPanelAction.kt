/*
 * Counterpart of the hide action. It is offered only while the viewer's slicing panel exists and
 * is hidden, and it sets the shared isNewSlicingPanelShown flag and makes the panel visible again.
 */
package com.intellij.python.scientific.powerfuldataviewer.actions

import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.project.DumbAwareAction
import com.intellij.python.scientific.powerfuldataviewer.PowerfulPyDataViewerPanel

class DataViewShowSlicingPanelAction : DumbAwareAction() {
  override fun getActionUpdateThread(): ActionUpdateThread = ActionUpdateThread.BGT
  
  override fun update(e: AnActionEvent) {
    // With no viewer in the context, update returns without touching the presentation.
    val dataViewer = e.getData(PowerfulPyDataViewerPanel.PY_DATA_VIEWER_PANEL_DATA_KEY) ?: return
    val presentation = e.presentation
    // Without a slicing panel the action stays hidden
    val isSlicingPanelVisible = dataViewer.slicingTextFieldAndSlicingToolbarPanel?.isVisible ?: true
    presentation.isEnabledAndVisible = !isSlicingPanelVisible
  }

  override fun actionPerformed(e: AnActionEvent) {
    val dataViewer = e.getData(PowerfulPyDataViewerPanel.PY_DATA_VIEWER_PANEL_DATA_KEY) ?: return
    PowerfulPyDataViewerPanel.isNewSlicingPanelShown = true
    dataViewer.slicingTextFieldAndSlicingToolbarPanel?.isVisible = true
  }

}
