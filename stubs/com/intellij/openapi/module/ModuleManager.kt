// Stand-in for the host platform's ModuleManager: the project's one module, named after its folder.
package com.intellij.openapi.module

import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.ModificationTracker

@Service(Service.Level.PROJECT)
class ModuleManager(private val project: Project) : ModificationTracker {
  private val module = object : Module {
    override fun getProject(): Project = this@ModuleManager.project
    override fun getName(): String = project.getName()
    override fun toString(): String = "Module(${getName()})"
  }

  val modules: Array<Module> get() = arrayOf(module)

  override fun getModificationCount(): Long = 0

  companion object {
    @JvmStatic
    fun getInstance(project: Project): ModuleManager = project.service()
  }
}
