/*
 * Shows a modal dialog for editing the data viewer's copy settings: the separator, and whether
 * copied data includes the header and the indices. The three controls are pre-filled from
 * DataViewerProperties. The values are written back only when the dialog is confirmed, and
 * cancelling leaves the stored settings as they were.
 */
package com.intellij.python.scientific.powerfuldataviewer.actions

import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.project.DumbAwareAction
import com.intellij.openapi.ui.DialogBuilder
import com.intellij.openapi.ui.DialogPanel
import com.intellij.python.scientific.powerfuldataviewer.DataViewerProperties
import com.intellij.ui.components.JBCheckBox
import com.intellij.ui.components.JBTextField
import com.intellij.ui.dsl.builder.panel
import com.jetbrains.python.PyBundle

class CopyPropertiesAction : DumbAwareAction(PyBundle.message("debugger.dataviewer.action.copy.properties.name")) {

  override fun actionPerformed(e: AnActionEvent) {
    val includeHeaderBox = JBCheckBox(PyBundle.message("debugger.dataviewer.action.copy.properties.include.header")).apply {
      isSelected = DataViewerProperties.isCopyWithHeader()
    }
    val includeIndicesBox = JBCheckBox(PyBundle.message("debugger.dataviewer.action.copy.properties.include.indices")).apply {
      isSelected = DataViewerProperties.isCopyWithIndices()
    }
    // The width of 5 columns affects layout only. The text is handed to setCopySeparator exactly
    // as typed, with no check here, so an empty field is passed on as an empty string.
    val separatorTextField = JBTextField(5).apply { text = DataViewerProperties.getCopySeparator() }


    val panel: DialogPanel = panel {
      row(PyBundle.message("debugger.dataviewer.action.copy.properties.separator")) {
        cell(separatorTextField)
      }
      row { cell(includeHeaderBox) }
      row { cell(includeIndicesBox) }
    }

    val builder = DialogBuilder(getEventProject(e))
      .title(PyBundle.message("debugger.dataviewer.action.copy.properties.dialog.title"))
      .centerPanel(panel)
      .resizable(true)
    builder.setPreferredFocusComponent(panel)
    // showAndGet blocks until the dialog closes and returns true only for OK, so the three setters
    // either all run or none do.
    if (builder.showAndGet()) {
      DataViewerProperties.setCopySeparator(separatorTextField.text)
      DataViewerProperties.setCopyWithHeader(includeHeaderBox.isSelected)
      DataViewerProperties.setCopyWithIndices(includeIndicesBox.isSelected)
    }
  }
}
