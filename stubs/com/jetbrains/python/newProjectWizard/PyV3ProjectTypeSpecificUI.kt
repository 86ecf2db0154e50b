// Stand-in for the Python plug-in's PyV3ProjectTypeSpecificUI: the rows a project type adds to the wizard.
package com.jetbrains.python.newProjectWizard

import com.intellij.ui.dsl.builder.Panel
import com.jetbrains.python.newProjectWizard.projectPath.ProjectPathProvider

interface PyV3ProjectTypeSpecificUI<T : PyV3ProjectTypeSpecificSettings> {
  val advancedSettings: (Panel.(T, ProjectPathProvider) -> Unit)? get() = null
}
