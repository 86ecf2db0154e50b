/*
 * Builds Python remote SDKs that run over SSH and prepares the SSH and SFTP server settings they
 * depend on. Both SDK builders follow the same path: they create PyRemoteSdkAdditionalData, attach
 * the web server's credentials to it, test the connection and create the helpers directory, then
 * build the SDK. Next, when the SSH config is project-level and a module is given, they associate
 * the SDK with that module. The new-server path must first register its SSH UI data and web server
 * config with their managers. The remaining helpers build that SSH UI data and an SFTP web server
 * config from entered credentials.
 */
package com.intellij.python.remoteInterpreter.add

import com.intellij.credentialStore.Credentials
import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project
import com.intellij.openapi.projectRoots.Sdk
import com.intellij.python.remoteInterpreter.PythonRemoteInterpreterBundle
import com.intellij.remote.RemoteCancelledException
import com.intellij.remote.RemoteCredentials
import com.intellij.remote.WebDeploymentCredentialsHolder
import com.intellij.remote.ui.RemoteSdkUpdatedCallback
import com.intellij.ssh.config.unified.SshConfig
import com.intellij.ssh.config.unified.SshConfigManager
import com.intellij.ssh.ui.unified.SshUiData
import com.intellij.util.text.UniqueNameGenerator
import com.jetbrains.plugins.remotesdk.RemoteSdkUtil
import com.jetbrains.plugins.remotesdk.WebDeploymentCredentialsType
import com.jetbrains.plugins.webDeployment.config.GroupedServersConfigManager
import com.jetbrains.plugins.webDeployment.config.RemoteCredentialsVerifiableHolder
import com.jetbrains.plugins.webDeployment.config.WebServerConfig
import com.jetbrains.python.remote.PyRemoteSdkAdditionalData
import com.jetbrains.python.sdk.setAssociationToModule

/**
 * Assigned as the URL of every config made by createSftpWebServerConfig, so that URL is never
 * empty.
 */
private const val NOT_EMPTY_URL = "http:///"

internal fun createSdkFromExistingServerConfiguration(project: Project?,
                                                      module: Module?,
                                                      existingSshConfig: SshConfig,
                                                      existingWebServerConfig: WebServerConfig,
                                                      existingSdks: List<Sdk>,
                                                      interpreterPath: String,
                                                      runAsRootViaSudo: Boolean): Sdk {
  val sdkData = PyRemoteSdkAdditionalData(interpreterPath, runAsRootViaSudo)
  val uiData = SshUiData(existingSshConfig)
  // This must come before initializeHelpersPath, which reads the remote credentials back out of
  // sdkData.
  setWebDeploymentCredentials(sdkData, existingWebServerConfig, uiData)
  initializeHelpersPath(project, sdkData)

  val sdk = createAndInitRemoteSdk(project, sdkData, existingSdks)
  // An application-level SSH config, or a null module, leaves the SDK with no module association.
  if (existingSshConfig.isProjectLevel() && module != null) {
    sdk.setAssociationToModule(module)
  }
  return sdk
}

internal fun createSdkFromNewServerConfiguration(project: Project?,
                                                 module: Module?,
                                                 newSshUiData: SshUiData,
                                                 newWebServerConfig: WebServerConfig,
                                                 existingSdks: List<Sdk>,
                                                 interpreterPath: String,
                                                 runAsRootViaSudo: Boolean): Sdk {
  val sdkData = PyRemoteSdkAdditionalData(interpreterPath, runAsRootViaSudo)
  // The registered SSH UI data returned here is used from now on, so the web server config and the
  // SDK credentials both point at the registered config rather than the unregistered input.
  val registeredSshUiData = SshConfigManager.getInstance(project).register(newSshUiData)
  newWebServerConfig.getFileTransferConfig().setSshConfig(registeredSshUiData.getConfig())
  setWebDeploymentCredentials(sdkData, newWebServerConfig, registeredSshUiData)
  GroupedServersConfigManager.getInstance(project).addServer(newWebServerConfig)

  initializeHelpersPath(project, sdkData)
  val sdk = createAndInitRemoteSdk(project, sdkData, existingSdks)
  val sshConfig = registeredSshUiData.getConfig()
  if (sshConfig.isProjectLevel() && module != null) {
    sdk.setAssociationToModule(module)
  }
  return sdk
}

private fun setWebDeploymentCredentials(sdkData: PyRemoteSdkAdditionalData,
                                        webServerConfig: WebServerConfig,
                                        remoteCredentials: RemoteCredentials) {
  // A web server config without an id throws an IllegalStateException with no message; configs
  // from createSftpWebServerConfig always get an id from WebServerConfig.getNextId.
  val serverId = webServerConfig.getId() ?: throw IllegalStateException()
  // Stored under the web deployment credentials key, the holder links the SDK to this server by id
  // and name and carries the SSH credentials.
  val credentialsHolder = WebDeploymentCredentialsHolder(serverId, webServerConfig.getName(), remoteCredentials)
  sdkData.setCredentials(WebDeploymentCredentialsType.getInstance().getCredentialsKey(), credentialsHolder)
}

@Throws(FileSystemException::class, RemoteCancelledException::class)
internal fun initializeHelpersPath(project: Project?, sdkData: PyRemoteSdkAdditionalData) {
  val credentials: RemoteCredentials = sdkData.getRemoteCredentials(project, true)
  // A no-op callback; nothing here reacts to SDK updates during the test.
  val callback = RemoteSdkUpdatedCallback { }
  val title = PythonRemoteInterpreterBundle.message("python.add.sdk.ssh.creation.creating.helpers.directory")
  // Connection failures surface as the declared exceptions. They are not caught here, so both SDK
  // builders propagate them before any SDK is created.
  RemoteSdkUtil.testConnectionAndCreateHelpersPath(project, credentials, sdkData, title, callback)
}

internal fun createSshUiData(remoteCredentials: RemoteCredentialsVerifiableHolder,
                             isProjectLevel: Boolean = false,
                             credentials: Credentials?,
                             saveCredentialsInPermanentStore: Boolean): SshUiData {
  // Host, port, user and auth are first loaded from remoteCredentials. Then the explicit
  // credentials, which may be null, and the saveCredentialsInPermanentStore flag are applied, and
  // the project-level flag is set last.
  val sshUiData = SshUiData(SshConfig(true), false)

  sshUiData.loadFromCredentials(remoteCredentials)
  sshUiData.setCredentials(credentials, saveCredentialsInPermanentStore, false)
  sshUiData.config.isProjectLevel = isProjectLevel
  return sshUiData
}

internal fun createSftpWebServerConfig(project: Project?, sshUiData: SshUiData): WebServerConfig {
  val newWebConfig = WebServerConfig(WebServerConfig.getNextId())
  newWebConfig.setIsProjectLevel(sshUiData.config.isProjectLevel)

  // Names of every configured server, skipping null names, form the set that the generated name
  // must avoid.
  val allNames = GroupedServersConfigManager.getInstance(project).flattenedServers.mapNotNullTo(HashSet()) { it.name }

  // The name is tried as userName@host:port first. If it is already taken, a number wrapped in "
  // (" and ")" is appended until the predicate accepts it; for example "user@host:22" becomes
  // "user@host:22 (n)".
  newWebConfig.name = UniqueNameGenerator.generateUniqueName("",
                                                             sshUiData.userName + "@" + sshUiData.host + ':' + sshUiData.port,
                                                             "",
                                                             " (",
                                                             ")") { !allNames.contains(it) }

  newWebConfig.url = NOT_EMPTY_URL
  // The file transfer config refers to the given SSH config object;
  // createSdkFromNewServerConfiguration later repoints it at the registered one.
  newWebConfig.fileTransferConfig.setSshConfig(sshUiData.config)
  return newWebConfig
}


internal fun getRemoteCredentialsWithAuth(uiData: SshUiData): RemoteCredentials {
  // Returns the clone rather than uiData itself, since SshUiData is the RemoteCredentials here.
  return uiData.clone()
}
