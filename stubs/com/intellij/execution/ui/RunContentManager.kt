// Stand-in for the host platform's run tabs of a project: none is open in the stand-in unless one is selected.
package com.intellij.execution.ui

import com.intellij.openapi.components.Service
import com.intellij.openapi.project.Project

@Service(Service.Level.PROJECT)
class RunContentManager {
  var selectedContent: RunContentDescriptor? = null

  companion object {
    @JvmStatic
    fun getInstance(project: Project): RunContentManager = project.getService(RunContentManager::class.java)
  }
}
