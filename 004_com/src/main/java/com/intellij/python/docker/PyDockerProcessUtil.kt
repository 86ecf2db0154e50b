package com.intellij.python.docker

import com.intellij.docker.DockerCloudConfiguration
import com.intellij.docker.DockerCloudType
import com.intellij.docker.remote.DockerComposeCredentialsHolder
import com.intellij.docker.remote.DockerCredentialsHolder
import com.intellij.docker.remote.run.common.VolumesBuilder
import com.intellij.docker.remoteRunRuntime.RemoteDockerRuntime
import com.intellij.execution.ExecutionException
import com.intellij.execution.process.ProcessOutput
import com.intellij.openapi.project.Project
import com.intellij.python.docker.compose.PyDockerComposeProcessConnectionData
import com.intellij.remoteServer.configuration.RemoteServersManager
import com.jetbrains.python.remote.PyRemotePathMapper
import com.jetbrains.python.remote.PyRemoteSdkAdditionalDataBase
import com.jetbrains.python.remote.PyRemoteSocketToLocalHostProvider

/**
 * Runs processes of Docker and Docker Compose interpreters.
 */
object PyDockerProcessUtil {
  /** Where the Python helpers are in a container. */
  const val HELPERS_CONTAINER_PATH: String = "/opt/.python_helpers"

  /** Reaches this machine from a container through Docker's host name for it. */
  private val hostSocketProvider = object : PyRemoteSocketToLocalHostProvider {
    override fun getRemoteSocket(localPort: Int): Pair<String, Int> = "host.docker.internal" to localPort
  }

  @JvmStatic
  @Throws(ExecutionException::class)
  fun getPyDockerProcessConnectionData(data: PyRemoteSdkAdditionalDataBase): PyDockerProcessConnectionData {
    val credentials = data.connectionCredentials().credentials as? DockerCredentialsHolder
                      ?: throw ExecutionException(PyDockerBundle.message("invalid.remote.sdk"))
    return PyDockerProcessConnectionData(findAccount(credentials.accountName), credentials.imageName, data.interpreterPath, data.helpersPath)
  }

  @JvmStatic
  @Throws(ExecutionException::class)
  fun getPyDockerComposeProcessConnectionData(data: PyRemoteSdkAdditionalDataBase): PyDockerComposeProcessConnectionData {
    val credentials = data.connectionCredentials().credentials as? DockerComposeCredentialsHolder
                      ?: throw ExecutionException(PyDockerBundle.message("invalid.remote.sdk"))
    return PyDockerComposeProcessConnectionData(data.interpreterPath, findAccount(credentials.accountName), credentials.composeFilePaths,
                                                credentials.composeProjectEnvs, credentials.composeServiceName, hostSocketProvider)
  }

  private fun findAccount(name: String): DockerCloudConfiguration =
    RemoteServersManager.getInstance().findByName(name, DockerCloudType.getInstance())?.configuration
    ?: throw ExecutionException(PyDockerBundle.message("cannot.find.docker.server", name))

  /** The helpers folder of this machine (setting `python.helpers.path`), shared into containers at [HELPERS_CONTAINER_PATH]. */
  @JvmStatic
  fun getPyCharmHelpersSharedVolume(dockerRuntime: RemoteDockerRuntime): RemoteDockerRuntime.SharedVolume =
    dockerRuntime.createSharedVolume("python_helpers", System.getProperty("python.helpers.path") ?: "", HELPERS_CONTAINER_PATH)

  /**
   * Runs [command] in a new container of the interpreter's image, with the helpers volume and the
   * mapped folders bound, in [workingDir] mapped to its container path, and waits for its output.
   */
  @JvmStatic
  @Throws(ExecutionException::class, InterruptedException::class)
  fun getProcessOutput(project: Project?, connectionData: PyDockerProcessConnectionData, pathMapper: PyRemotePathMapper,
                       command: Array<String>, workingDir: String?, askForSudo: Boolean): ProcessOutput {
    val runtime = RemoteDockerRuntime.create(connectionData.account, project)
    val helpers = getPyCharmHelpersSharedVolume(runtime)
    val remoteWorkingDir = workingDir?.let { pathMapper.convertToRemote(it) }
    val containerCommand = (if (askForSudo) listOf("sudo") else emptyList()) + command
    val dockerCommandLine = buildList {
      add("docker"); add("run"); add("--rm")
      add("-v"); add("${helpers.name}:${helpers.containerPath}")
      pathMapper.mappings.forEach { add("-v"); add("${it[0]}:${it[1]}") }
      remoteWorkingDir?.let { add("-w"); add(it) }
      add(connectionData.imageName)
      addAll(containerCommand)
    }
    val volumes = listOf(VolumesBuilder.Volume(helpers.localPath, helpers.containerPath)) + pathMapper.mappings.map { VolumesBuilder.Volume(it[0], it[1]) }
    return runtime.run(dockerCommandLine, containerCommand, remoteWorkingDir, emptyMap(), volumes).readOutput()
  }
}
