package com.intellij.python.docker.run.target

import com.intellij.docker.remote.run.target.DockerRemoteRequest
import com.intellij.python.docker.PyDockerProcessUtil
import com.jetbrains.python.run.target.HelpersAwareTargetEnvironmentRequest

/**
 * A Docker target request whose containers get the Python helpers at their usual container path.
 */
class HelpersAwareDockerTargetEnvironmentRequest(override val targetEnvironmentRequest: DockerRemoteRequest) : HelpersAwareTargetEnvironmentRequest {
  override val helpersRootOnTarget: String = PyDockerProcessUtil.HELPERS_CONTAINER_PATH

  override fun toString(): String = "$targetEnvironmentRequest, helpers at $helpersRootOnTarget"
}
