// Stand-in for the remote-SDK plug-in's SSH target request.
package com.jetbrains.plugins.remotesdk.target.ssh.target

import com.intellij.execution.target.TargetEnvironmentRequest
import com.intellij.execution.target.TargetPlatform
import com.intellij.openapi.project.Project

open class SshRemoteEnvironmentRequest(
  val project: Project?,
  override val configuration: SshTargetEnvironmentConfigurationBase,
  override val targetPlatform: TargetPlatform,
) : TargetEnvironmentRequest {
  var isRunAsSudoViaRoot: Boolean = false

  override fun toString(): String = "SSH request (${configuration.typeId}, sudo: $isRunAsSudoViaRoot)"
}
