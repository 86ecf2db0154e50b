// Stand-in for the Docker plug-in's server type.
package com.intellij.docker

import com.intellij.remoteServer.ServerType

class DockerCloudType private constructor() : ServerType<DockerCloudConfiguration>("docker") {
  companion object {
    private val instance = DockerCloudType()

    @JvmStatic
    fun getInstance(): DockerCloudType = instance
  }
}
