// Stand-in for the remote-SDK plug-in's Vagrant target. No Vagrant here: its box is reached through the
// SSH stand-in (see SshStandIn) as user vagrant on the host named by the setting `vagrant.ssh.host`
// (a system property; by default this machine, localhost) and port `vagrant.ssh.port` (2222).
package com.jetbrains.plugins.remotesdk.target.vagrant

import com.intellij.openapi.project.Project
import com.intellij.remote.RemoteCredentials
import com.intellij.remote.RemoteCredentialsHolder
import com.intellij.ssh.config.unified.SshConfig
import com.jetbrains.plugins.remotesdk.target.ssh.target.SshRemoteEnvironmentRequest
import com.jetbrains.plugins.remotesdk.target.ssh.target.SshTargetEnvironmentConfigurationBase

class VagrantEnvironmentConfiguration : SshTargetEnvironmentConfigurationBase("vagrant") {
  var vagrantFolder: String? = null
  var machineName: String? = null

  override fun findRemoteCredentials(project: Project?): RemoteCredentials =
    RemoteCredentialsHolder(System.getProperty("vagrant.ssh.host", "localhost"), Integer.getInteger("vagrant.ssh.port", 2222), "vagrant")

  override fun findSshConfig(project: Project?): SshConfig =
    SshConfig(false).apply { setFrom(findRemoteCredentials(project)) }

  override fun createEnvironmentRequest(project: Project): VagrantEnvironmentRequest =
    VagrantEnvironmentRequest(this, SshRemoteEnvironmentRequest(project, this, guestMachinePlatform))
}
