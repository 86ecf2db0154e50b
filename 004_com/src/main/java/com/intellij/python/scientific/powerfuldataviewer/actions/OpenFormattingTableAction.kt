/*
 * Opens the viewer's formatting popup, right-aligned with the viewer and placed just below the
 * data grid's top component.
 */
package com.intellij.python.scientific.powerfuldataviewer.actions

import com.intellij.database.DatabaseDataKeys
import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.project.DumbAwareAction
import com.intellij.python.scientific.powerfuldataviewer.PowerfulPyDataViewerPanel
import com.intellij.ui.awt.RelativePoint
import com.intellij.ui.util.preferredWidth
import java.awt.Point

internal class OpenFormattingTableAction : DumbAwareAction() {
  override fun getActionUpdateThread(): ActionUpdateThread = ActionUpdateThread.BGT

  override fun actionPerformed(e: AnActionEvent) {
    val dataViewer = e.getData(PowerfulPyDataViewerPanel.PY_DATA_VIEWER_PANEL_DATA_KEY) ?: return
    val popup = dataViewer.createFormattingPopUp()
    // Without a data grid or top component the offset is 0, so the popup sits at the viewer's top
    // edge.
    val topComponentHeight = e.getData(DatabaseDataKeys.DATA_GRID_KEY)?.panel?.topComponent?.height ?: 0
    // Right-aligns the popup. For example, a 600-pixel-wide viewer and popup content 200 pixels
    // wide give x = 400.
    val popupX = dataViewer.size.width - popup.content.preferredWidth
    val relativePoint = RelativePoint(dataViewer, Point(popupX, topComponentHeight))
    popup.show(relativePoint)
  }

}
