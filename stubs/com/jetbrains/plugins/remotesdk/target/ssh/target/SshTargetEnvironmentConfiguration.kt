// Stand-in for the remote-SDK plug-in's SSH target: an SSH configuration by id.
package com.jetbrains.plugins.remotesdk.target.ssh.target

import com.intellij.openapi.project.Project
import com.intellij.remote.RemoteCredentials
import com.intellij.ssh.config.unified.SshConfig
import com.intellij.ssh.config.unified.SshConfigManager
import com.intellij.ssh.ui.unified.SshUiData

open class SshTargetEnvironmentConfiguration(typeId: String = "ssh/sftp") : SshTargetEnvironmentConfigurationBase(typeId) {
  var sshConfigId: String? = null

  override fun findSshConfig(project: Project?): SshConfig? = SshConfigManager.getInstance(project).findConfigById(sshConfigId)

  override fun createEnvironmentRequest(project: Project): SshRemoteEnvironmentRequest =
    SshRemoteEnvironmentRequest(project, this, guestMachinePlatform)

  override fun findRemoteCredentials(project: Project?): RemoteCredentials? = findSshConfig(project)?.let { SshUiData(it) }
}
