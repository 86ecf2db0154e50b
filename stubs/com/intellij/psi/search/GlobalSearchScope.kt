// Stand-in for the host platform's GlobalSearchScope: a set of files to search.
package com.intellij.psi.search

import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile

abstract class GlobalSearchScope {
  abstract fun contains(file: VirtualFile): Boolean

  companion object {
    @JvmStatic
    fun allScope(project: Project): GlobalSearchScope = object : GlobalSearchScope() {
      override fun contains(file: VirtualFile): Boolean = true
    }
  }
}
