// Stand-in for the host platform's tool window factory extension.
package com.intellij.openapi.wm

import com.intellij.openapi.project.Project

interface ToolWindowFactory {
  fun init(toolWindow: ToolWindow) {}

  fun createToolWindowContent(project: Project, toolWindow: ToolWindow)

  suspend fun isApplicableAsync(project: Project): Boolean = true

  fun shouldBeAvailable(project: Project): Boolean = true

  /** Runs while the tool window lives, for a factory that follows the project or the manager's state. */
  suspend fun manage(toolWindow: ToolWindow, toolWindowManager: ToolWindowManager) {}
}
