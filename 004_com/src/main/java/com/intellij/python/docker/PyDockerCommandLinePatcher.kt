package com.intellij.python.docker

import com.intellij.execution.configurations.GeneralCommandLine
import com.intellij.python.docker.compose.PyDockerComposeProcessConnectionData
import com.jetbrains.python.remote.PyRemotePathMapper
import com.jetbrains.python.remote.PyRemoteSocketToLocalHostProvider

/**
 * Inside a container, this machine is not "localhost": a process that must call back (as the console
 * does, with --host and --port) is pointed at the socket that leads back here.
 */
object PyDockerCommandLinePatcher {
  @JvmStatic
  fun patchCommandLineForDocker(commandLine: GeneralCommandLine,
                                @Suppress("UNUSED_PARAMETER") data: PyDockerComposeProcessConnectionData,
                                socketProvider: PyRemoteSocketToLocalHostProvider,
                                @Suppress("UNUSED_PARAMETER") pathMapper: PyRemotePathMapper) {
    val parameters = commandLine.parametersList.parameters
    val localPort = parameters.firstNotNullOfOrNull { it.removePrefix("--port=").takeIf { port -> port != it }?.toIntOrNull() } ?: return
    val (host, port) = socketProvider.getRemoteSocket(localPort)
    parameters.replaceAll {
      when {
        it.startsWith("--host=") -> "--host=$host"
        it.startsWith("--port=") -> "--port=$port"
        else -> it
      }
    }
  }
}
