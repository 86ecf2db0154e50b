/*
 * Generates a FastAPI project in two steps: it installs the fastapi and uvicorn packages into the
 * chosen SDK, then sets up the project on the EDT. A failed install stops generation and returns
 * as a PyError result.
 */
package com.intellij.python.pro.fastapi.newProjectWizard

import com.intellij.openapi.application.EDT
import com.intellij.openapi.module.Module
import com.intellij.openapi.projectRoots.Sdk
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.python.pro.fastapi.FastApiProjectGenerator
import com.jetbrains.python.Result
import com.jetbrains.python.errorProcessing.PyError
import com.jetbrains.python.errorProcessing.asPythonResult
import com.jetbrains.python.newProjectWizard.PyV3ProjectTypeSpecificSettings
import com.jetbrains.python.newProjectWizard.installPackages
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal object PyV3FastApiSettings : PyV3ProjectTypeSpecificSettings {

  override suspend fun generateProject(
    module: Module,
    baseDir: VirtualFile,
    sdk: Sdk,
  ): Result<Unit, PyError> {
    installPackages(module.project, sdk, arrayOf("fastapi", "uvicorn")).getOrElse {
      // This non-local return leaves generateProject, so setupProject never runs after a failed
      // install.
      return kotlin.Result.failure<Unit>(it).asPythonResult()
    }
    // Project setup is switched to the EDT because it runs after the suspending install.
    withContext(Dispatchers.EDT) {
      FastApiProjectGenerator.setupProject(module.project, module, baseDir, sdk)
    }
    return Result.success(Unit)
  }


}
