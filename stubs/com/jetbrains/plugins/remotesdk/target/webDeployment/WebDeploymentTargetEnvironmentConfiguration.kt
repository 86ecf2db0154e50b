// Stand-in for the remote-SDK plug-in's SSH target that goes through a deployment server: the server
// by id, its path mappings and whether project files are uploaded on change.
package com.jetbrains.plugins.remotesdk.target.webDeployment

import com.intellij.openapi.project.Project
import com.intellij.remote.RemoteCredentials
import com.intellij.ssh.config.unified.SshConfig
import com.intellij.ssh.ui.unified.SshUiData
import com.jetbrains.plugins.remotesdk.target.ssh.target.SshTargetEnvironmentConfiguration
import com.jetbrains.plugins.webDeployment.config.DeploymentPathMapping
import com.jetbrains.plugins.webDeployment.config.GroupedServersConfigManager
import com.jetbrains.plugins.webDeployment.config.WebServerConfig

class WebDeploymentTargetEnvironmentConfiguration : SshTargetEnvironmentConfiguration("ssh/web-deployment") {
  class MyState {
    var webServerConfigId: String? = null
  }

  private var state = MyState()
  var deploymentPathMappings: List<DeploymentPathMapping> = emptyList()
  var automaticUpload: Boolean = true

  fun loadState(state: MyState) {
    this.state = state
  }

  private fun server(project: Project?): WebServerConfig? = GroupedServersConfigManager.getInstance(project).findServerById(state.webServerConfigId)

  val sshUiData: SshUiData? get() = server(null)?.fileTransferConfig?.sshConfig?.let { SshUiData(it) }

  override fun findSshConfig(project: Project?): SshConfig? = server(project)?.fileTransferConfig?.sshConfig

  override fun findRemoteCredentials(project: Project?): RemoteCredentials? = findSshConfig(project)?.let { SshUiData(it) }

  override fun toString(): String = "deployment target (server ${state.webServerConfigId})"
}
