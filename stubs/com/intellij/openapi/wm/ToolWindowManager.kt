// Stand-in for the host platform's ToolWindowManager: the tool windows of a project. The host's own manager is a
// project service (ToolWindowManagerImpl, named in the host descriptor); a remote client working in the project
// has its own manager, which the host hands in when it makes it and which answers while that client is current.
package com.intellij.openapi.wm

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import java.util.concurrent.ConcurrentHashMap

abstract class ToolWindowManager {
  abstract fun getToolWindow(id: String): ToolWindow?

  abstract fun unregisterToolWindow(id: String)

  companion object {
    private val clientManagers = ConcurrentHashMap<Pair<Project, ClientId>, ToolWindowManager>()

    @JvmStatic
    fun getInstance(project: Project): ToolWindowManager =
      ClientId.currentOrNull?.let { clientManagers[project to it] } ?: project.service()

    /** Called by the host when it makes the tool window manager of a remote client [clientId] in [project]. */
    @JvmStatic
    fun registerClientManager(project: Project, clientId: ClientId, manager: ToolWindowManager) {
      clientManagers[project to clientId] = manager
    }

    /** Called by the host when that client leaves the project. */
    @JvmStatic
    fun unregisterClientManager(project: Project, clientId: ClientId) {
      clientManagers.remove(project to clientId)
    }
  }
}
