/*
 * Connects Docker target configurations to Python interpreter support. It marks them as immutable
 * and without package management, and names SDKs after the Docker image. It also builds
 * helper-aware Docker environment requests for an SDK. There are two kinds of SDK data: remote
 * data with Docker credentials, which becomes a new pull-mode target configuration, and
 * target-aware data, whose environment request is reused when it is a Docker request. The Docker
 * target type is looked up from the extension point every time it is read.
 */
package com.intellij.python.docker.run

import com.intellij.docker.DockerCloudType
import com.intellij.docker.remote.DockerCredentialsHolder
import com.intellij.docker.remote.DockerCredentialsType
import com.intellij.docker.remote.run.target.DockerRemoteRequest
import com.intellij.docker.remote.run.target.configuration.DockerTargetEnvironmentConfiguration
import com.intellij.docker.remote.run.target.configuration.DockerTargetType
import com.intellij.docker.remoteRunRuntime.RemoteDockerRuntime
import com.intellij.execution.target.TargetBasedSdks
import com.intellij.execution.target.TargetEnvironmentConfiguration
import com.intellij.execution.target.TargetEnvironmentType
import com.intellij.execution.wsl.target.WslTargetType
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.ProjectManager
import com.intellij.openapi.projectRoots.Sdk
import com.intellij.openapi.util.Ref
import com.intellij.python.docker.run.target.HelpersAwareDockerTargetEnvironmentRequest
import com.intellij.remote.ext.CredentialsCase
import com.intellij.remoteServer.configuration.RemoteServersManager
import com.jetbrains.python.remote.PyRemoteSdkAdditionalData
import com.jetbrains.python.run.PythonInterpreterTargetEnvironmentFactory
import com.jetbrains.python.run.target.HelpersAwareTargetEnvironmentRequest
import com.jetbrains.python.sdk.add.v1.TargetPanelExtension
import com.jetbrains.python.target.PyTargetAwareAdditionalData

internal class PyDockerTargetEnvironmentFactory : PythonInterpreterTargetEnvironmentFactory {
  override fun isFor(configuration: TargetEnvironmentConfiguration) =
    configuration is DockerTargetEnvironmentConfiguration

  override fun getTargetType(): TargetEnvironmentType<*> = dockerTargetType

  /**
   * The only foreign target type listed is WSL.
   */
  override val canProbablyRunCodeForeignTypes: List<Class<out TargetEnvironmentType<*>>> =
    listOf(WslTargetType::class.java)

  override fun needAssociateWithModule() =
    true

  /**
   * Returns false for Docker configurations and null for any other configuration.
   */
  override fun isMutable(configuration: TargetEnvironmentConfiguration): Boolean? =
    (configuration as? DockerTargetEnvironmentConfiguration)?.let { false }

  /**
   * Same pattern: false for Docker, null for anything else.
   */
  override fun packageManagementSupported(evConfiguration: TargetEnvironmentConfiguration): Boolean? =
    if (evConfiguration is DockerTargetEnvironmentConfiguration) false else null

  override fun getDefaultSdkName(project: Project?, data: PyTargetAwareAdditionalData, version: String?): String? {
    val typedConfiguration = data.targetEnvironmentConfiguration as? DockerTargetEnvironmentConfiguration ?: return null
    // A building configuration uses its built image tag, and a pulling one uses its pull tag. For
    // example, version "Python 3.11" with pull tag "python:3.11" gives "Remote Python 3.11 Docker
    // (python:3.11)". A null version is written as "unknown interpreter".
    val imageToUse = if (typedConfiguration.values.buildNotPull) {
      typedConfiguration.values.buildImageConfig.builtImageTag
    } else {
      typedConfiguration.values.pullImageConfig.tagToPull
    }
    return "Remote ${version ?: "unknown interpreter"} Docker (${imageToUse})"
  }

  override fun getPanelExtension(project: Project, configuration: TargetEnvironmentConfiguration): TargetPanelExtension? =
    null

  override fun getPythonTargetInterpreter(sdk: Sdk, project: Project): HelpersAwareTargetEnvironmentRequest? {
    val data = sdk.sdkAdditionalData
    if (data is PyRemoteSdkAdditionalData) {
      // The Ref is set only when the credentials switch reaches the Docker case. For any other
      // credentials type it stays empty, and get() returns null.
      val result: Ref<HelpersAwareTargetEnvironmentRequest> = Ref()
      data.connectionCredentials().switchType(
        CredentialsCase.create(DockerCredentialsType.getInstance()) { credentialsHolder: DockerCredentialsHolder ->
          val dockerEnvironmentRequest = createDockerEnvironmentRequest(credentialsHolder)
          result.set(HelpersAwareDockerTargetEnvironmentRequest(dockerEnvironmentRequest))
        }
      )
      return result.get()
    }
    else if (data is PyTargetAwareAdditionalData) {
      data.targetEnvironmentConfiguration?.createEnvironmentRequest(ProjectManager.getInstance().defaultProject)
      // The request comes from the SDK's target data and project. Any request that is not a
      // DockerRemoteRequest gives null.
      val targetEnvironmentRequest = TargetBasedSdks.getTargetEnvironmentRequest(data, project)
      return (targetEnvironmentRequest as? DockerRemoteRequest)?.let { HelpersAwareDockerTargetEnvironmentRequest(it) }
    }
    else {
      return null
    }
  }

  /**
   * Builds a request that always pulls the image named in the credentials, from the server named
   * by the credentials' account name. If no Docker server has that name, error() throws
   * IllegalStateException.
   */
  private fun createDockerEnvironmentRequest(
    credentialsHolder: DockerCredentialsHolder
  ): DockerRemoteRequest {
    val dockerServer = RemoteServersManager.getInstance()
      .findByName(credentialsHolder.accountName, DockerCloudType.getInstance())
                       ?: error("Cannot find Docker Server ${credentialsHolder.accountName}")
    val configuration = dockerServer.configuration
    val dockerRuntime = RemoteDockerRuntime.create(configuration, null)
    val dockerTargetConfiguration = DockerTargetEnvironmentConfiguration()
    // The server name is copied into the configuration, so the configuration refers to the same
    // server that the runtime was built from.
    dockerTargetConfiguration.values.dockerServerName = credentialsHolder.accountName
    dockerTargetConfiguration.values.buildNotPull = false
    dockerTargetConfiguration.values.pullImageConfig.tagToPull = credentialsHolder.imageName
    return DockerRemoteRequest(dockerRuntime, dockerTargetConfiguration)
  }

  companion object {
    /**
     * This is a getter and not a stored value, so each read searches the extension point again.
     * findExtensionOrFail throws if no DockerTargetType is registered.
     */
    val dockerTargetType: DockerTargetType
      get() = TargetEnvironmentType.EXTENSION_NAME.findExtensionOrFail(
        DockerTargetType::class.java
      )
  }
}
