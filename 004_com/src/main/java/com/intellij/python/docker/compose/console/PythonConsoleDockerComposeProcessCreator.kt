/*
 * Starts a Python Console process as a docker-compose service run. The command line is patched for
 * Docker, remapped to remote paths and its working directory converted. It is then flattened into
 * a command array and a container working directory. That command goes to the compose service
 * client together with the compose files, the service name, the environment, the project volume
 * binds, the Python helpers shared volume and the port bindings. Docker internal-server errors,
 * server runtime errors and I/O errors are all rethrown through DockerUtil as remote SDK
 * exceptions.
 */
package com.intellij.python.docker.compose.console

import com.intellij.docker.agent.compose.beans.DockerComposePort
import com.intellij.docker.compose.service.DockerComposeServiceClient
import com.intellij.docker.remote.run.common.VolumesBuilder
import com.intellij.docker.remote.run.runtime.DockerUtil
import com.intellij.docker.remoteRunRuntime.RemoteDockerRuntime
import com.intellij.docker.remoteRunRuntime.WrappedInternalServerErrorException
import com.intellij.execution.configurations.GeneralCommandLine
import com.intellij.execution.process.BaseOSProcessHandler
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Pair
import com.intellij.python.docker.PyDockerCommandLinePatcher
import com.intellij.python.docker.PyDockerProcessUtil
import com.intellij.python.docker.compose.PyDockerComposeProcessConnectionData
import com.intellij.python.docker.compose.PyDockerComposeProcessUtil
import com.intellij.python.remoteInterpreter.PyRemoteInterpreterCommandLineUtil
import com.intellij.remoteServer.util.ServerRuntimeException
import com.intellij.util.ArrayUtil
import com.jetbrains.python.remote.PyCommandLineStateUtil
import com.jetbrains.python.remote.PyRemotePathMapper
import com.jetbrains.python.remote.PyRemoteSdkAdditionalDataBase
import com.jetbrains.python.remote.PyRemoteSocketToLocalHostProvider
import com.jetbrains.python.remote.PythonRemoteInterpreterManager
import com.jetbrains.python.run.PythonCommandLineState
import com.jetbrains.python.sdk.PythonEnvUtil
import java.io.IOException

/**
 * Starts a docker-compose service process for the Python Console, with the Python helpers shared volume attached.
 */
fun startDockerComposeProcess(project: Project?, commandLine: GeneralCommandLine,
                              sdkAdditionalData: PyRemoteSdkAdditionalDataBase,
                              pathMapper: PyRemotePathMapper,
                              portBindings: MutableList<DockerComposePort>): BaseOSProcessHandler {
  val data: PyDockerComposeProcessConnectionData = PyDockerProcessUtil.getPyDockerComposeProcessConnectionData(sdkAdditionalData)
  // The unbuffered option is added only when the executable-options group exists; otherwise
  // nothing is added.
  commandLine.parametersList.getParamsGroup(PythonCommandLineState.GROUP_EXE_OPTIONS)?.let { PythonRemoteInterpreterManager.addUnbuffered(it) }

  val dockerSocketProvider: PyRemoteSocketToLocalHostProvider = data.pyRemoteSocketToLocalHostProvider
  PyDockerCommandLinePatcher.patchCommandLineForDocker(commandLine, data, dockerSocketProvider, pathMapper)
  // Remapping uses the SDK's interpreter path so that local paths in the arguments become their
  // container paths.
  PyCommandLineStateUtil.remap(data.interpreterPath, commandLine, pathMapper)

  if (commandLine.workDirectory != null) {
    // The working directory is replaced in place with its remote path, so workingDir below already
    // holds the container path.
    commandLine.setWorkDirectory(pathMapper.convertToRemote(commandLine.workDirectory.path))
  }
  val command = ArrayUtil.toStringArray(commandLine.getCommandLineList(null))
  val workingDir: String? = if (commandLine.workDirectory != null) commandLine.workDirectory.path else null
  // These binds are built only when the run command is assembled, after repeated container paths
  // have been removed.
  val volumesBinds: VolumesBuilder = PyDockerComposeProcessUtil.setupVolumeBinds(project, null)
  // first is the final command array, second is the working directory that is used inside the
  // container.
  val commandWithWorkingDir: Pair<Array<String?>, String> = PyRemoteInterpreterCommandLineUtil.buildRemoteCommandLine(pathMapper, command, workingDir, data.interpreterPath)

  // The environment is copied so that the unbuffered setting does not change the command line's
  // own map.
  val env = commandLine.environment.toMutableMap()
  PythonEnvUtil.setPythonUnbuffered(env)

  try {
    // The runtime is created inside the try block, so a failure to connect is converted by the
    // same catch blocks.
    val dockerRuntime = RemoteDockerRuntime.create(data.account, project)
    val volumesSharedVolume = PyDockerProcessUtil.getPyCharmHelpersSharedVolume(dockerRuntime)

    val serviceClient: DockerComposeServiceClient = DockerComposeServiceClient.getInstance(dockerRuntime)

    // withRemove(true) deletes the service container once it exits, and withNoDeps(false) also
    // starts the services it depends on.
    val runServiceCmd = serviceClient.runServiceCmd()
      .withConfigurationPath(data.composeFilePaths)
      .withEnvs(data.envs)
      .withServiceName(data.composeServiceName)
      .withEnvironment(env)
      .withCommand(*commandWithWorkingDir.first)
      .withWorkingDir(commandWithWorkingDir.second)
      .withSharedVolume(volumesSharedVolume)
      .withPublishPorts(portBindings)
      .withVolumes(PyDockerComposeProcessUtil.removeRepeatedContainerPaths(volumesBinds.build()))
      .withNoDeps(false)
      .withRemove(true)

    return runServiceCmd.execute()
  }
  catch (e: WrappedInternalServerErrorException) {
    throw DockerUtil.propagateInternalServerErrorException(e)
  }
  catch (e: ServerRuntimeException) {
    throw DockerUtil.propagateRemoteSdkException(e)
  }
  catch (e: IOException) {
    throw DockerUtil.propagateRemoteSdkException(e)
  }
}
