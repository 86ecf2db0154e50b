// Stand-in for the remote-SDK plug-in's base of SSH-reached targets: the SSH configuration they use.
package com.jetbrains.plugins.remotesdk.target.ssh.target

import com.intellij.execution.target.TargetEnvironmentConfiguration
import com.intellij.execution.target.TargetPlatform
import com.intellij.openapi.project.Project
import com.intellij.remote.RemoteCredentials
import com.intellij.ssh.config.unified.SshConfig

abstract class SshTargetEnvironmentConfigurationBase(typeId: String) : TargetEnvironmentConfiguration(typeId) {
  val guestMachinePlatform: TargetPlatform get() = TargetPlatform.UNIX

  abstract fun findSshConfig(project: Project?): SshConfig?

  abstract fun findRemoteCredentials(project: Project?): RemoteCredentials?
}
