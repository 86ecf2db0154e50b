/*
 * Opens the current viewer's variable in a new editor tab backed by a DataViewVirtualFile. update
 * enables the action only when the table has a debug value. actionPerformed takes the source
 * editor and the cell line range from the table data source's panel info. If panel info is
 * missing, it falls back to the DataViewVirtualFile already in context. It then records the new
 * file in the viewer and opens it.
 */
package com.intellij.python.scientific.powerfuldataviewer.actions

import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.fileEditor.FileEditorManager
import com.intellij.openapi.fileEditor.OpenFileDescriptor
import com.intellij.openapi.project.DumbAwareAction
import com.intellij.python.scientific.powerfuldataviewer.PowerfulPyDataViewerPanel
import com.intellij.python.scientific.powerfuldataviewer.editor.DataViewVirtualFile
import com.intellij.scientific.tables.panel.DS_TABLE_DATA_KEY
import kotlin.ranges.IntRange

class OpenInEditorAction : DumbAwareAction() {
  override fun update(e: AnActionEvent) {
    val table = e.getData(PowerfulPyDataViewerPanel.PY_DATA_VIEWER_OLD_TABLE_KEY)
    e.presentation.isEnabled = table?.debugValue != null
  }

  override fun actionPerformed(e: AnActionEvent) {
    val project = e.project ?: return
    val dataViewer = e.getData(PowerfulPyDataViewerPanel.PY_DATA_VIEWER_PANEL_DATA_KEY) ?: return
    val dsTable = e.getData(DS_TABLE_DATA_KEY)
    val dataRetriever = dsTable?.tableDataRetrieverFromDataSource
    val virtualFile = e.getData(CommonDataKeys.VIRTUAL_FILE) as? DataViewVirtualFile
    val panelInfo = dataRetriever?.panelInfo
    // Panel info wins when present. The editor and the line range fall back separately, so each
    // may come from a different source, and both can end up null.
    val originalEditor: Editor? = panelInfo?.editor ?: virtualFile?.originalEditor
    val cellLines: IntRange? = panelInfo?.cellLinesIntervalSupplier?.invoke() ?: virtualFile?.cellLines
    val originalVarName = dataViewer.originalVarName!!

    val newFile = DataViewVirtualFile(originalEditor, cellLines, originalVarName, dataViewer.frameAccessor, panelInfo?.outputExpression)
    // Every file opened from this viewer is recorded in its editorTabFiles list.
    dataViewer.editorTabFiles.add(newFile)
    val descriptor = OpenFileDescriptor(project, newFile)
    // Passing true focuses the newly opened editor.
    FileEditorManager.getInstance(project).openEditor(descriptor, true)
  }

  override fun getActionUpdateThread(): ActionUpdateThread = ActionUpdateThread.BGT
}
