/*
 * Turns a Python SDK's additional data into an SSH-aware target environment request paired with
 * remote credentials, and answers capability and naming queries for SSH and web deployment target
 * configurations. Target-aware data supplies its own stored configuration. Legacy remote data is
 * switched on its credentials type, and only the web deployment case builds a request. Every call
 * to getPythonTargetInterpreter then commits the SDK modificator inside a write action on the EDT.
 */
package com.intellij.python.remoteInterpreter

import com.intellij.execution.target.TargetEnvironmentConfiguration
import com.intellij.execution.target.TargetEnvironmentRequest
import com.intellij.execution.target.TargetEnvironmentType
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.runInEdt
import com.intellij.openapi.project.Project
import com.intellij.openapi.projectRoots.Sdk
import com.intellij.openapi.projectRoots.SdkAdditionalData
import com.intellij.python.remoteInterpreter.add.target.PySshTargetPanelExtension
import com.intellij.python.remoteInterpreter.target.HelpersAwareSshTargetEnvironmentRequest
import com.intellij.remote.RemoteCredentials
import com.intellij.remote.RemoteCredentialsHolder
import com.intellij.remote.WebDeploymentCredentialsHolder
import com.intellij.remote.ext.CredentialsCase
import com.jetbrains.plugins.remotesdk.SshCredentialsType
import com.jetbrains.plugins.remotesdk.WebDeploymentCredentialsType
import com.jetbrains.plugins.remotesdk.target.ssh.target.SshRemoteEnvironmentRequest
import com.jetbrains.plugins.remotesdk.target.ssh.target.SshTargetEnvironmentConfiguration
import com.jetbrains.plugins.remotesdk.target.ssh.target.SshTargetEnvironmentConfigurationBase
import com.jetbrains.plugins.remotesdk.target.webDeployment.WebDeploymentTargetEnvironmentConfiguration
import com.jetbrains.python.remote.PyRemoteSdkAdditionalData
import com.jetbrains.python.run.PythonInterpreterTargetEnvironmentFactory
import com.jetbrains.python.target.PyTargetAwareAdditionalData

internal class PySshTargetEnvironmentFactory : PythonInterpreterTargetEnvironmentFactory {

  override fun getPythonTargetInterpreter(sdk: Sdk, project: Project): HelpersAwareSshTargetEnvironmentRequest? {
    // Reads the data through the SDK modificator, the same object whose changes are committed at
    // the end of the method.
    val sdkAdditionalData: SdkAdditionalData? = sdk.sdkModificator.sdkAdditionalData
    val helpersAwareSshTargetEnvironmentRequest: HelpersAwareSshTargetEnvironmentRequest? = when (sdkAdditionalData) {
      is PyTargetAwareAdditionalData -> {
        val targetRequest = sdkAdditionalData.targetEnvironmentConfiguration?.createEnvironmentRequest(project)
        // A configuration that produces a non-SSH request, or no configuration at all, leaves
        // request null, so the whole method returns null.
        val request = targetRequest as? SshRemoteEnvironmentRequest
        request?.let {
          // findRemoteCredentials throws IllegalStateException when the configuration cannot
          // resolve credentials, so a target without them fails here rather than returning null.
          HelpersAwareSshTargetEnvironmentRequest(request, findRemoteCredentials(request.configuration), sdkAdditionalData)
        }
      }
      is PyRemoteSdkAdditionalData -> {
        // Stays null unless the web deployment case below runs, in which case the let further down
        // skips building a result.
        var request: TargetEnvironmentRequest? = null
        sdkAdditionalData.connectionCredentials().switchType(
          CredentialsCase.create<RemoteCredentialsHolder>(SshCredentialsType.instance, {
            TODO("[targets-api.py] `SshCredentialsType` seems to be deprecated! check it!")
          }),
          CredentialsCase.create<WebDeploymentCredentialsHolder>(WebDeploymentCredentialsType.instance) {
            // Only the web server config id is copied into a fresh state, which is loaded into a
            // new configuration before the request is created.
            val state = WebDeploymentTargetEnvironmentConfiguration.MyState()
            state.webServerConfigId = it.webServerConfigId
            request = WebDeploymentTargetEnvironmentConfiguration().also { conf ->
              conf.loadState(state)
            }.createEnvironmentRequest(project)
          }
        )
        request?.let {
          if (it is SshRemoteEnvironmentRequest) {
            // The SDK's sudo flag is carried over only when the created request is an SSH request;
            // other request types keep their defaults.
            it.isRunAsSudoViaRoot = sdkAdditionalData.isRunAsRootViaSudo
          }
          HelpersAwareSshTargetEnvironmentRequest(it, produceRemoteCredentials(sdkAdditionalData), sdkAdditionalData)
        }
      }
      else -> {
        null
      }
    }

    // The commit runs whether or not a request was built, including when the result is null.
    runInEdt {
      ApplicationManager.getApplication().runWriteAction {
        sdk.sdkModificator.commitChanges()
      }
    }
    return helpersAwareSshTargetEnvironmentRequest
  }

  /**
   * Passes null to the configuration's lookup and turns a missing result into an
   * IllegalStateException that names the configuration.
   */
  private fun findRemoteCredentials(configuration: SshTargetEnvironmentConfigurationBase): RemoteCredentials =
    configuration.findRemoteCredentials(null)
    ?: throw IllegalStateException("Cannot find remote credentials for target config $configuration")

  private fun produceRemoteCredentials(sdkAdditionalData: PyRemoteSdkAdditionalData): RemoteCredentials {
    var remoteCredentials: RemoteCredentials? = null
    // The credentials are captured from the callback; if it has not run by the time this call
    // returns, remoteCredentials is still null and the method throws.
    sdkAdditionalData.produceRemoteCredentials(null, true) { remoteCredentials = it }
    return remoteCredentials ?: throw IllegalStateException("SSH credentials cannot be obtained")
  }

  /**
   * Answers true for any SSH-based configuration and null, not false, for every other type.
   */
  override fun packageManagementSupported(evConfiguration: TargetEnvironmentConfiguration): Boolean? =
    if (evConfiguration is SshTargetEnvironmentConfigurationBase) true else null

  override fun isFor(configuration: TargetEnvironmentConfiguration): Boolean =
    configuration is SshTargetEnvironmentConfiguration || configuration is WebDeploymentTargetEnvironmentConfiguration

  override fun getTargetType(): TargetEnvironmentType<*> =
    webDeploymentTargetType

  /**
   * Only the type id "ssh/web-deployment" returns true; other ids return null rather than false.
   */
  override fun isMutable(configuration: TargetEnvironmentConfiguration): Boolean? =
    if (configuration.typeId == "ssh/web-deployment") true else null

  /**
   * Both supported configuration kinds go to the private overload below, which accepts their
   * shared SshTargetEnvironmentConfigurationBase type; any other configuration gives no name.
   */
  override fun getDefaultSdkName(project: Project?, data: PyTargetAwareAdditionalData, version: String?): String? {
    val conf = data.targetEnvironmentConfiguration
    return when (conf) {
      is SshTargetEnvironmentConfiguration ->
        getDefaultSdkName(project, conf, version, data.interpreterPath)
      is WebDeploymentTargetEnvironmentConfiguration ->
        getDefaultSdkName(project, conf, version, data.interpreterPath)
      else -> null
    }
  }

  private fun getDefaultSdkName(
    project: Project?,
    conf: SshTargetEnvironmentConfigurationBase,
    interpreterVersion: String?,
    interpreterPath: String?,
  ): String {
    val sshConfig = conf.findSshConfig(project)
    val host = sshConfig?.run { "$username@$host:$port" }
    return "Remote ${interpreterVersion ?: "unknown interpreter"} (sftp://$host$interpreterPath)"
  }

  /**
   * A panel extension is offered only for web deployment configurations; plain SSH and every other
   * type get null.
   */
  override fun getPanelExtension(project: Project, configuration: TargetEnvironmentConfiguration): PySshTargetPanelExtension? =
    when (configuration) {
      is WebDeploymentTargetEnvironmentConfiguration -> PySshTargetPanelExtension(project, configuration)
      else -> null
    }
}
