// Stand-in for the host platform's GlobalSearchScope: a set of files to search.
package com.intellij.psi.search

import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import java.nio.file.Path

abstract class GlobalSearchScope {
  abstract fun contains(file: VirtualFile): Boolean

  companion object {
    @JvmStatic
    fun allScope(project: Project): GlobalSearchScope = object : GlobalSearchScope() {
      override fun contains(file: VirtualFile): Boolean = true
    }

    /** The files under the project folder. */
    @JvmStatic
    fun projectScope(project: Project): GlobalSearchScope = object : GlobalSearchScope() {
      override fun contains(file: VirtualFile): Boolean = file.toNioPath().startsWith(Path.of(project.getBasePath() ?: "/"))
    }
  }
}
