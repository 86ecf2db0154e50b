// Stand-in for the deployment plug-in's server list (kept for the session).
package com.jetbrains.plugins.webDeployment.config

import com.intellij.openapi.project.Project
import java.util.concurrent.CopyOnWriteArrayList

class GroupedServersConfigManager private constructor() {
  private val servers = CopyOnWriteArrayList<WebServerConfig>()

  val flattenedServers: List<WebServerConfig> get() = servers.toList()

  fun addServer(server: WebServerConfig) {
    servers.add(server)
  }

  fun findServerById(id: String?): WebServerConfig? = servers.firstOrNull { it.id == id }

  companion object {
    private val instance = GroupedServersConfigManager()

    @JvmStatic
    fun getInstance(@Suppress("UNUSED_PARAMETER") project: Project?): GroupedServersConfigManager = instance
  }
}
