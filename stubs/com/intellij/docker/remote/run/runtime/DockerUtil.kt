// Stand-in for the Docker plug-in's DockerUtil: engine and connection errors as execution errors.
package com.intellij.docker.remote.run.runtime

import com.intellij.docker.remoteRunRuntime.WrappedInternalServerErrorException
import com.intellij.execution.ExecutionException

object DockerUtil {
  @JvmStatic
  fun propagateInternalServerErrorException(e: WrappedInternalServerErrorException): ExecutionException =
    ExecutionException("Docker engine error: ${e.message}", e)

  @JvmStatic
  fun propagateRemoteSdkException(e: Exception): ExecutionException = ExecutionException(e.message ?: e.toString(), e)
}
