// Stand-in for the Python plug-in's PyV3ProjectBaseGenerator: a new-project wizard entry; it shows
// the type's rows and generates the project through the type's settings.
package com.jetbrains.python.newProjectWizard

import com.intellij.openapi.module.Module
import com.intellij.openapi.projectRoots.Sdk
import com.intellij.openapi.ui.DialogPanel
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.ui.dsl.builder.panel
import com.jetbrains.python.Result
import com.jetbrains.python.errorProcessing.PyError
import com.jetbrains.python.newProjectWizard.projectPath.ProjectPathProvider
import javax.swing.Icon

abstract class PyV3ProjectBaseGenerator<TYPE_SPECIFIC_SETTINGS : PyV3ProjectTypeSpecificSettings>(
  val typeSpecificSettings: TYPE_SPECIFIC_SETTINGS,
  private val typeSpecificUI: PyV3ProjectTypeSpecificUI<TYPE_SPECIFIC_SETTINGS>? = null,
) {
  abstract val name: String
  abstract val logo: Icon
  open val projectTypeForStatistics: String get() = javaClass.name

  /** The wizard's advanced rows of this project type, bound to its settings. */
  fun createSettingsPanel(path: ProjectPathProvider): DialogPanel? {
    val rows = typeSpecificUI?.advancedSettings ?: return null
    return panel { rows(typeSpecificSettings, path) }
  }

  suspend fun generateProject(module: Module, baseDir: VirtualFile, sdk: Sdk): Result<Unit, PyError> =
    typeSpecificSettings.generateProject(module, baseDir, sdk)
}
