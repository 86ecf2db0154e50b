/*
 * Exports a debugger table value to a CSV or TSV file that the user picks. update enables the
 * action only while the table has a debug value. actionPerformed opens a save dialog seeded with
 * the variable name and passes the chosen file to tryExport. tryExport sends an export command
 * through the value's frame accessor on a pooled thread. Failed results are turned into
 * notifications posted back with invokeLater, while debugger exceptions are only logged.
 */
package com.intellij.python.scientific.powerfuldataviewer.actions

import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.fileChooser.FileChooserFactory
import com.intellij.openapi.fileChooser.FileSaverDescriptor
import com.intellij.openapi.project.DumbAwareAction
import com.intellij.python.scientific.powerfuldataviewer.DataViewerNotificationGroup
import com.intellij.python.scientific.powerfuldataviewer.PowerfulPyDataViewerPanel
import com.jetbrains.python.PyBundle
import com.jetbrains.python.debugger.PyDebuggerException
import com.jetbrains.python.debugger.array.AbstractDataViewTable
import com.jetbrains.python.debugger.pydev.dataviewer.DataViewerCommandBuilder
import com.jetbrains.python.debugger.pydev.dataviewer.DataViewerCommandResult
import java.io.File

/**
 * Exports the table to a file with a chosen format.
 */
class ExportTableAction : DumbAwareAction() {
  override fun update(e: AnActionEvent) {
    val table = e.getData(PowerfulPyDataViewerPanel.PY_DATA_VIEWER_OLD_TABLE_KEY)
    e.presentation.isEnabled = table?.debugValue != null
  }

  override fun actionPerformed(e: AnActionEvent) {
    val table = e.getData(PowerfulPyDataViewerPanel.PY_DATA_VIEWER_OLD_TABLE_KEY) ?: return

    val descriptor = FileSaverDescriptor(PyBundle.message("debugger.dataviewer.action.export.name"),
                                         PyBundle.message("debugger.dataviewer.action.export.dialog.description"))
    // Limits the save dialog to the extensions in EXPORT_EXTENSIONS. The spread operator passes
    // the array as varargs.
    descriptor.withExtensionFilter(PyBundle.message("debugger.dataviewer.action.export.dialog.label"), *EXPORT_EXTENSIONS)
    val saver = FileChooserFactory.getInstance().createSaveFileDialog(descriptor, table)

    // save returns null when the user cancels, and the file may also be null, so either case skips
    // the export.
    saver.save(table.variableName)?.file?.let {
      tryExport(table, it)
    }
  }

  override fun getActionUpdateThread(): ActionUpdateThread = ActionUpdateThread.BGT

  private fun tryExport(table: AbstractDataViewTable, filepath: File) {
    // update's earlier check does not hold here, so a null debug value ends the export without any
    // message.
    val debugValue = table.debugValue ?: return
    val builder = DataViewerCommandBuilder.initExportCommand(debugValue, filepath)
    // The command runs on a pooled thread, so actionPerformed returns without waiting for the
    // result.
    ApplicationManager.getApplication().executeOnPooledThread {
      try {
        val result = debugValue.frameAccessor.executeDataViewerCommand(builder)
        if (!result.isSuccess) {
          val runnable: Runnable
          // A missing-file error produces an invalid-path message that names the file. Any other
          // failure produces a generic message that also carries result.log.
          if (result.errorType == DataViewerCommandResult.ResultType.FILE_NOT_FOUND_ERROR) {
            runnable = Runnable {
              DataViewerNotificationGroup.getInstance().showNotification(
                PyBundle.message("debugger.dataviewer.export.error.title"),
                PyBundle.message("debugger.dataviewer.export.error.invalid.filepath"),
                PyBundle.message("debugger.dataviewer.export.error.invalid.filepath.content", filepath))
            }
          }
          else {
            runnable = Runnable {
              DataViewerNotificationGroup.getInstance().showNotification(
                PyBundle.message("debugger.dataviewer.export.error.title"),
                PyBundle.message("debugger.dataviewer.export.error.unhandled"),
                PyBundle.message("debugger.dataviewer.export.error.unhandled.content", filepath, result.log))
            }
          }
          // invokeLater raises the notification on the UI thread instead of the pooled worker.
          ApplicationManager.getApplication().invokeLater(runnable)
        }
      }
      catch (e: PyDebuggerException) {
        // A debugger exception is logged as an error and the user sees no notification. A
        // successful result triggers nothing at all.
        Logger.getInstance(this.javaClass).error(e)
      }
    }
  }

  companion object {
    /**
     * Extensions offered by the save dialog's filter.
     */
    private val EXPORT_EXTENSIONS = arrayOf("csv", "tsv")
  }
}
