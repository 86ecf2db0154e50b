// Stand-in for the host platform's ModuleManager: a project here has one module, named after the
// project, whose content root is the project folder.
package com.intellij.openapi.module

import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.module.impl.ModuleImpl
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.ModificationTracker
import java.nio.file.Path

@Service(Service.Level.PROJECT)
class ModuleManager(project: Project) : ModificationTracker {
  val modules: Array<Module> = arrayOf(ModuleImpl(project.getName(), project, Path.of(project.getBasePath() ?: ".")))

  override fun getModificationCount(): Long = 0

  companion object {
    @JvmStatic
    fun getInstance(project: Project): ModuleManager = project.service()
  }
}
