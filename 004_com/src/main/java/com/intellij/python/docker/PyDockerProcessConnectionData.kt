package com.intellij.python.docker

import com.intellij.docker.DockerCloudConfiguration

/**
 * What running a process in a Docker interpreter's image needs.
 */
class PyDockerProcessConnectionData(
  val account: DockerCloudConfiguration,
  val imageName: String,
  val interpreterPath: String,
  val helpersPath: String?,
)
