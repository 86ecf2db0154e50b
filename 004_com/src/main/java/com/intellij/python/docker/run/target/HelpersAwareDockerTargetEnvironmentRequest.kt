package com.intellij.python.docker.run.target

import com.intellij.docker.remote.run.target.DockerRemoteRequest
import com.intellij.python.docker.PyDockerProcessUtil
import com.jetbrains.python.run.target.HelpersAwareTargetEnvironmentRequest

/**
 * A Docker target request whose containers get the Python helpers at their usual container path.
 */
class HelpersAwareDockerTargetEnvironmentRequest(private val request: DockerRemoteRequest) : HelpersAwareTargetEnvironmentRequest {
  override fun getTargetEnvironmentRequest(): DockerRemoteRequest = request

  override fun getHelpersRootOnTarget(): String = PyDockerProcessUtil.HELPERS_CONTAINER_PATH

  override fun toString(): String = "$request, helpers at ${getHelpersRootOnTarget()}"
}
