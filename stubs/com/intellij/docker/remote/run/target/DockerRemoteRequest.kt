// Stand-in for the Docker plug-in's target request: the runtime and the Docker target configuration.
package com.intellij.docker.remote.run.target

import com.intellij.docker.remote.run.target.configuration.DockerTargetEnvironmentConfiguration
import com.intellij.docker.remoteRunRuntime.RemoteDockerRuntime
import com.intellij.execution.target.TargetEnvironmentRequest
import com.intellij.execution.target.TargetPlatform

class DockerRemoteRequest(val runtime: RemoteDockerRuntime, override val configuration: DockerTargetEnvironmentConfiguration) : TargetEnvironmentRequest {
  override val targetPlatform: TargetPlatform = TargetPlatform.UNIX

  override fun toString(): String = "Docker request (server ${configuration.values.dockerServerName}, image ${configuration.image})"
}
