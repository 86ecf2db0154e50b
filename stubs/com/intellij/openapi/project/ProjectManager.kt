// Stand-in for the host platform's ProjectManager: the default project (the template for new
// projects) on a folder of its own under the temporary directory.
package com.intellij.openapi.project

import java.nio.file.Files
import java.nio.file.Path

class ProjectManager private constructor() {
  val defaultProject: Project by lazy {
    launcher.HostProject(Files.createDirectories(Path.of(System.getProperty("java.io.tmpdir"), "default-project")))
  }

  companion object {
    private val instance = ProjectManager()

    @JvmStatic
    fun getInstance(): ProjectManager = instance
  }
}
