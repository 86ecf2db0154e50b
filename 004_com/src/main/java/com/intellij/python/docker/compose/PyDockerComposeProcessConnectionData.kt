package com.intellij.python.docker.compose

import com.intellij.docker.DockerCloudConfiguration
import com.jetbrains.python.remote.PyRemoteSocketToLocalHostProvider

/**
 * What running a process in a Docker Compose interpreter's service needs.
 */
class PyDockerComposeProcessConnectionData(
  val interpreterPath: String,
  val account: DockerCloudConfiguration,
  val composeFilePaths: List<String>,
  val envs: Map<String, String>,
  val composeServiceName: String,
  val pyRemoteSocketToLocalHostProvider: PyRemoteSocketToLocalHostProvider,
)
