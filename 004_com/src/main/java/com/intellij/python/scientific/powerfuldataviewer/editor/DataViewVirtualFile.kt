package com.intellij.python.scientific.powerfuldataviewer.editor

import com.intellij.openapi.editor.Editor
import com.intellij.testFramework.LightVirtualFile
import com.jetbrains.python.debugger.PyFrameAccessor

/**
 * A data viewer opened as an editor tab on a variable: where it came from (the notebook editor and
 * the cell's lines), the frame it lives in and the output expression it was shown from.
 */
class DataViewVirtualFile(
  val originalEditor: Editor?,
  val cellLines: IntRange?,
  val varName: String,
  val frameAccessor: PyFrameAccessor,
  val outputExpression: String?,
) : LightVirtualFile(varName)
