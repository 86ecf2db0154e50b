package com.intellij.python.remoteInterpreter.target

import com.intellij.execution.target.TargetEnvironmentRequest
import com.intellij.openapi.projectRoots.SdkAdditionalData
import com.intellij.remote.RemoteCredentials
import com.jetbrains.python.remote.PyRemoteSdkAdditionalDataBase
import com.jetbrains.python.run.target.HelpersAwareTargetEnvironmentRequest

/**
 * An SSH-reached target request with its credentials; the helpers go to the SDK's helpers folder, or
 * to ~/.python_helpers of the SSH user.
 */
class HelpersAwareSshTargetEnvironmentRequest(
  private val request: TargetEnvironmentRequest,
  val credentials: RemoteCredentials,
  data: SdkAdditionalData,
) : HelpersAwareTargetEnvironmentRequest {
  private val helpersRoot: String =
    (data as? PyRemoteSdkAdditionalDataBase)?.helpersPath?.takeIf { it.isNotEmpty() } ?: "/home/${credentials.userName}/.python_helpers"

  override fun getTargetEnvironmentRequest(): TargetEnvironmentRequest = request

  override fun getHelpersRootOnTarget(): String = helpersRoot

  override fun toString(): String = "$request as $credentials, helpers at $helpersRoot"
}
