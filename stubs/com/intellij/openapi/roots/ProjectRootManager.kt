// Stand-in for the host platform's ProjectRootManager: the project's roots; they do not change here.
package com.intellij.openapi.roots

import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.ModificationTracker

@Service(Service.Level.PROJECT)
class ProjectRootManager(private val project: Project) : ModificationTracker {
  override fun getModificationCount(): Long = 0

  companion object {
    @JvmStatic
    fun getInstance(project: Project): ProjectRootManager = project.service()
  }
}
