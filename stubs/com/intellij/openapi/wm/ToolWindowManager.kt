// Stand-in for the host platform's ToolWindowManager: one tool window per <toolWindow id=".."/> the
// loaded descriptors register.
package com.intellij.openapi.wm

import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import java.util.concurrent.ConcurrentHashMap

@Service(Service.Level.PROJECT)
class ToolWindowManager {
  private val windows = ConcurrentHashMap<String, ToolWindow>()

  fun getToolWindow(id: String): ToolWindow? {
    if (launcher.Descriptors.extensions("com.intellij.toolWindow").none { it.attributes["id"] == id }) return null
    return windows.computeIfAbsent(id) { ToolWindow(it) }
  }

  companion object {
    @JvmStatic
    fun getInstance(project: Project): ToolWindowManager = project.service()
  }
}
