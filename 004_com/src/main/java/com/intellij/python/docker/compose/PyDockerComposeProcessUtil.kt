package com.intellij.python.docker.compose

import com.intellij.docker.compose.service.DockerComposeServiceClient
import com.intellij.docker.remote.run.common.VolumesBuilder
import com.intellij.docker.remoteRunRuntime.RemoteDockerRuntime
import com.intellij.execution.ExecutionException
import com.intellij.execution.process.ProcessOutput
import com.intellij.openapi.project.Project
import com.intellij.python.docker.PyDockerProcessUtil
import com.jetbrains.python.remote.PyRemotePathMapper
import com.jetbrains.python.remote.PyRemoteSdkAdditionalDataBase

/**
 * Runs processes in the service of a Docker Compose interpreter.
 */
object PyDockerComposeProcessUtil {
  /** Where the project folder is bound in a service container. */
  const val PROJECT_CONTAINER_PATH: String = "/opt/project"

  /** The project folder, and the folders [pathMapper] maps, bound to their container paths. */
  @JvmStatic
  fun setupVolumeBinds(project: Project?, pathMapper: PyRemotePathMapper?): VolumesBuilder {
    val builder = VolumesBuilder()
    project?.getBasePath()?.let { builder.addVolume(it, PROJECT_CONTAINER_PATH) }
    pathMapper?.mappings?.forEach { builder.addVolume(it[0], it[1]) }
    return builder
  }

  /** Docker refuses two volumes at one container path: the first binding of a path is kept. */
  @JvmStatic
  fun removeRepeatedContainerPaths(volumes: List<VolumesBuilder.Volume>): List<VolumesBuilder.Volume> =
    volumes.distinctBy { it.containerPath }

  @JvmStatic
  @Throws(ExecutionException::class, InterruptedException::class)
  fun executeRemoteProcess(project: Project?, command: Array<String>, workingDir: String?,
                           data: PyRemoteSdkAdditionalDataBase, pathMapper: PyRemotePathMapper): ProcessOutput {
    val connectionData = PyDockerProcessUtil.getPyDockerComposeProcessConnectionData(data)
    val runtime = RemoteDockerRuntime.create(connectionData.account, project)
    return DockerComposeServiceClient.getInstance(runtime).runServiceCmd()
      .withConfigurationPath(connectionData.composeFilePaths)
      .withEnvs(connectionData.envs)
      .withServiceName(connectionData.composeServiceName)
      .withCommand(*command)
      .withWorkingDir(workingDir?.let { pathMapper.convertToRemote(it) })
      .withSharedVolume(PyDockerProcessUtil.getPyCharmHelpersSharedVolume(runtime))
      .withVolumes(removeRepeatedContainerPaths(setupVolumeBinds(project, pathMapper).build()))
      .withRemove(true)
      .execute()
      .readOutput()
  }
}
