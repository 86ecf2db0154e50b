// Stand-in for the host platform's common data keys.
package com.intellij.openapi.actionSystem

import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile

object CommonDataKeys {
  @JvmField
  val PROJECT: DataKey<Project> = DataKey.create("project")

  @JvmField
  val VIRTUAL_FILE: DataKey<VirtualFile> = DataKey.create("virtualFile")
}
