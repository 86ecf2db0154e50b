// Stand-in for the Docker plug-in's published port of a compose service.
package com.intellij.docker.agent.compose.beans

data class DockerComposePort(val hostPort: Int, val containerPort: Int) {
  override fun toString(): String = "$hostPort:$containerPort"
}
