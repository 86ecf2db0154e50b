// Stand-in for the Python plug-in's ProjectPathProvider: where the wizard creates the project.
package com.jetbrains.python.newProjectWizard.projectPath

import java.nio.file.Path

fun interface ProjectPathProvider {
  fun projectPath(): Path
}
