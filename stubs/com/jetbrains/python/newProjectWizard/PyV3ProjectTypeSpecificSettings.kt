// Stand-in for the Python plug-in's PyV3ProjectTypeSpecificSettings: generates a new project's files.
package com.jetbrains.python.newProjectWizard

import com.intellij.openapi.module.Module
import com.intellij.openapi.projectRoots.Sdk
import com.intellij.openapi.vfs.VirtualFile
import com.jetbrains.python.Result
import com.jetbrains.python.errorProcessing.PyError

interface PyV3ProjectTypeSpecificSettings {
  suspend fun generateProject(module: Module, baseDir: VirtualFile, sdk: Sdk): Result<Unit, PyError>
}
