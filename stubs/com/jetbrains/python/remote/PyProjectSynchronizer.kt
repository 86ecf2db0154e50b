// Stand-in for the Python plug-in's PyProjectSynchronizer: keeps project files and their remote copy in step.
package com.jetbrains.python.remote

import com.intellij.openapi.module.Module

interface PyProjectSynchronizer {
  fun getDefaultRemotePath(): String?

  /** Copies [fileNames] (all files when none) in [syncDirection]; tells [callback] whether it worked. */
  fun syncProject(module: Module, syncDirection: PySyncDirection, callback: ((Boolean) -> Unit)?, vararg fileNames: String): Boolean
}
