// Stand-in for the host platform's module grouper: a project's modules, for grouping.
package com.intellij.openapi.module

import com.intellij.openapi.project.Project

class ModuleGrouper private constructor(private val project: Project) {
  fun getAllModules(): List<Module> = ModuleManager.getInstance(project).modules.toList()

  companion object {
    @JvmStatic
    fun instanceFor(project: Project): ModuleGrouper = ModuleGrouper(project)
  }
}
