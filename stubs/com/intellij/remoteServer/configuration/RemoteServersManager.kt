// Stand-in for the host platform's RemoteServersManager: the configured servers. The stand-in Docker
// plug-in brings one Docker server, "Docker", whose engine is the stand-in one (see RemoteDockerRuntime).
package com.intellij.remoteServer.configuration

import com.intellij.docker.DockerCloudConfiguration
import com.intellij.docker.DockerCloudType
import com.intellij.remoteServer.ServerType
import java.util.concurrent.CopyOnWriteArrayList

class RemoteServersManager private constructor() {
  private val servers = CopyOnWriteArrayList<RemoteServer<*>>(
    listOf(RemoteServer("Docker", DockerCloudType.getInstance(), DockerCloudConfiguration("Docker"))))

  fun addServer(server: RemoteServer<*>) {
    servers.add(server)
  }

  @Suppress("UNCHECKED_CAST")
  fun <C : Any> findByName(name: String, type: ServerType<C>): RemoteServer<C>? =
    servers.firstOrNull { it.name == name && it.type == type } as RemoteServer<C>?

  companion object {
    private val instance = RemoteServersManager()

    @JvmStatic
    fun getInstance(): RemoteServersManager = instance
  }
}
