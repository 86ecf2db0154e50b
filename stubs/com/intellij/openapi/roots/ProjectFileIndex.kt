// Stand-in for the host platform's project file index: a file is project content when it lies under the project folder.
package com.intellij.openapi.roots

import com.intellij.openapi.components.Service
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import java.nio.file.Path

@Service(Service.Level.PROJECT)
class ProjectFileIndex(private val project: Project) {
  fun isInContent(file: VirtualFile): Boolean {
    val base = project.getBasePath() ?: return false
    return file.toNioPath().toAbsolutePath().normalize().startsWith(Path.of(base).toAbsolutePath().normalize())
  }

  companion object {
    @JvmStatic
    fun getInstance(project: Project): ProjectFileIndex = project.getService(ProjectFileIndex::class.java)
  }
}
