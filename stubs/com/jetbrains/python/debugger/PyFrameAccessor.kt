// Stand-in for the Python plug-in's access to the frame a debug session stopped in.
package com.jetbrains.python.debugger

import com.intellij.openapi.project.Project
import com.jetbrains.python.debugger.pydev.dataviewer.DataViewerCommandBuilder
import com.jetbrains.python.debugger.pydev.dataviewer.DataViewerCommandResult
import com.jetbrains.python.tables.TableCommandParameters
import com.jetbrains.python.tables.TableCommandType

interface PyFrameAccessor {
  val project: Project?

  fun addFrameListener(listener: PyFrameListener)

  /** Runs table command code in the frame and returns what it printed. */
  @Throws(PyDebuggerException::class)
  fun execTableCommand(command: String, commandType: TableCommandType, tableCommandParameters: TableCommandParameters?): String?

  @Throws(PyDebuggerException::class)
  fun executeDataViewerCommand(builder: DataViewerCommandBuilder): DataViewerCommandResult

  /** The cells of [value] (all of them when [rows] is -1), with [format] applied to floats. */
  @Throws(PyDebuggerException::class)
  fun getArrayItems(value: PyDebugValue, rowOffset: Int, colOffset: Int, rows: Int, cols: Int, format: String?): ArrayChunk

  @Throws(PyDebuggerException::class)
  fun evaluate(expression: String, execute: Boolean, doTrunc: Boolean): PyDebugValue
}
