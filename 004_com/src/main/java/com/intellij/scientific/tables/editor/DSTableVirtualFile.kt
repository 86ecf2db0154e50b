package com.intellij.scientific.tables.editor

import com.intellij.testFramework.LightVirtualFile
import com.intellij.scientific.tables.api.DSTableCommandExecutor
import com.intellij.scientific.tables.api.DSTableDataType

/** A table variable opened as an editor tab. */
class DSTableVirtualFile(
  val displayName: String,
  val tableVariable: String,
  val tableDataType: DSTableDataType,
  val tableCommandExecutor: DSTableCommandExecutor,
) : LightVirtualFile(displayName)
