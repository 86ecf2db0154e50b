// Stand-in for the Docker plug-in's server configuration: the server's name (its engine is the
// stand-in one, see RemoteDockerRuntime).
package com.intellij.docker

class DockerCloudConfiguration(val serverName: String) {
  override fun toString(): String = "Docker server $serverName"
}
