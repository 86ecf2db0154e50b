// Stand-in for the remote-SDK plug-in's Vagrant request: an SSH request to the box.
package com.jetbrains.plugins.remotesdk.target.vagrant

import com.intellij.execution.target.TargetEnvironmentRequest
import com.intellij.execution.target.TargetPlatform
import com.jetbrains.plugins.remotesdk.target.ssh.target.SshRemoteEnvironmentRequest

class VagrantEnvironmentRequest(override val configuration: VagrantEnvironmentConfiguration, val sshRequest: SshRemoteEnvironmentRequest) : TargetEnvironmentRequest {
  override val targetPlatform: TargetPlatform get() = sshRequest.targetPlatform

  override fun toString(): String = "Vagrant request (${configuration.vagrantFolder}, machine '${configuration.machineName.orEmpty()}')"
}
