/*
 * Opens a debug value as a table in an editor tab, in place of the numeric container popup. This
 * happens only in DataSpell when isPowerfulTableEnabled is false, and only then does it return
 * true. A new command executor wraps the given frame accessor, so commands from the opened table
 * run against that debug frame.
 */
package com.intellij.scientific.py.tables.commands

import com.intellij.openapi.fileEditor.FileEditorManager
import com.intellij.openapi.fileEditor.OpenFileDescriptor
import com.intellij.scientific.py.tables.util.getDSTableDataType
import com.intellij.scientific.tables.DSTableBundle
import com.intellij.scientific.tables.DSTableDataException
import com.intellij.scientific.tables.editor.DSTableVirtualFile
import com.intellij.scientific.tables.panel.actions.isPowerfulTableEnabled
import com.intellij.util.PlatformUtils
import com.jetbrains.python.debugger.PyDebugValue
import com.jetbrains.python.debugger.PyFrameAccessor
import com.jetbrains.python.debugger.pydev.tables.PyNumericContainerPopupCustomizer

class DSNumericContainerPopupCustomizer : PyNumericContainerPopupCustomizer {
  override fun showFullValuePopup(frameAccessor: PyFrameAccessor, debugValue: PyDebugValue): Boolean {
    // Without a project there is nowhere to open an editor, so the value is not handled.
    val project = frameAccessor.project ?: return false
    if (PlatformUtils.isDataSpell() && !isPowerfulTableEnabled()) {
      val commandExecutor = DSFrameAccessorCommandExecutor(frameAccessor)
      // An unsupported value type throws with the type in the message instead of returning false.
      val type = debugValue.getDSTableDataType()
                 ?: throw DSTableDataException(DSTableBundle.message("ds.table.type.is.not.supported", debugValue.type.toString()))
      // The evaluation expression serves as both the tab title and the expression the table
      // commands evaluate.
      val file = DSTableVirtualFile(
        displayName = debugValue.evaluationExpression,
        tableVariable = debugValue.evaluationExpression,
        tableDataType = type,
        tableCommandExecutor = commandExecutor
      )
      // The true argument asks the editor manager to focus the opened table.
      FileEditorManager.getInstance(project).openEditor(OpenFileDescriptor(project, file), true)
      return true
    }
    return false
  }
}
