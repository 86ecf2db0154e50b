// Stand-in for the Docker plug-in's runtime of one Docker server. No Docker engine runs here: each
// container command is run as a local process, and the runtime says so, showing the docker command
// line that the engine would have been given.
package com.intellij.docker.remoteRunRuntime

import com.intellij.docker.DockerCloudConfiguration
import com.intellij.docker.remote.run.common.VolumesBuilder
import com.intellij.execution.ExecutionException
import com.intellij.execution.process.BaseOSProcessHandler
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.Project
import java.io.File
import java.io.IOException

class RemoteDockerRuntime private constructor(val configuration: DockerCloudConfiguration, val project: Project?) {
  /** A named volume the runtime keeps: here the local folder that holds its content. */
  data class SharedVolume(val name: String, val localPath: String, val containerPath: String)

  fun createSharedVolume(name: String, localPath: String, containerPath: String): SharedVolume = SharedVolume(name, localPath, containerPath)

  /**
   * Runs [command] as a local process, in [workingDir] when that folder exists here, with
   * [environment]; [dockerCommandLine] is what the engine would have been asked to run. Container
   * paths under the bound [volumes] are replaced by the host folders bound there, as the container sees them.
   */
  fun run(dockerCommandLine: List<String>, containerCommand: List<String>, containerWorkingDir: String?, environment: Map<String, String>,
          volumes: List<VolumesBuilder.Volume> = emptyList()): BaseOSProcessHandler {
    fun toHost(path: String): String = volumes.filter { it.hostPath.isNotEmpty() }
      .firstOrNull { path == it.containerPath || path.startsWith(it.containerPath + "/") }
      ?.let { it.hostPath + path.removePrefix(it.containerPath) } ?: path
    val command = containerCommand.map(::toHost)
    val workingDir = containerWorkingDir?.let(::toHost)
    val local = workingDir?.let(::File)?.takeIf { it.isDirectory }
    LOG.info("no Docker engine here (stand-in for $configuration): ${dockerCommandLine.joinToString(" ")}")
    LOG.info("running it as a local process: ${command.joinToString(" ")}" + (local?.let { " in $it" } ?: ""))
    val builder = ProcessBuilder(command.map { it })
    if (local != null) builder.directory(local)
    builder.environment().putAll(environment)
    val process = try {
      builder.start()
    }
    catch (e: IOException) {
      throw ExecutionException("cannot run ${command.firstOrNull()}: ${e.message}", e)
    }
    return BaseOSProcessHandler(process, dockerCommandLine.joinToString(" "), Charsets.UTF_8)
  }

  companion object {
    private val LOG = Logger.getInstance("#docker.standin")

    @JvmStatic
    fun create(configuration: DockerCloudConfiguration, project: Project?): RemoteDockerRuntime = RemoteDockerRuntime(configuration, project)

    /** docker's -v arguments for [volumes]. */
    @JvmStatic
    fun volumeArguments(volumes: List<VolumesBuilder.Volume>): List<String> = volumes.flatMap { listOf("-v", it.toString()) }
  }
}
