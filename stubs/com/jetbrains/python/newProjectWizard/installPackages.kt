// Stand-in for the Python plug-in's wizard package install: through the interpreter's package manager.
package com.jetbrains.python.newProjectWizard

import com.intellij.openapi.project.Project
import com.intellij.openapi.projectRoots.Sdk
import com.jetbrains.python.packaging.PyPackageManager

suspend fun installPackages(project: Project, sdk: Sdk, packages: Array<String>): Result<Unit> = runCatching {
  val manager = PyPackageManager.getInstance(sdk)
  packages.forEach { manager.install(it) }
}
