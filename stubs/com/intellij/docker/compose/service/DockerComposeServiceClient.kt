// Stand-in for the Docker plug-in's compose service client: `docker compose run` of one service,
// which the stand-in runtime runs as a local process (see RemoteDockerRuntime).
package com.intellij.docker.compose.service

import com.intellij.docker.agent.compose.beans.DockerComposePort
import com.intellij.docker.remote.run.common.VolumesBuilder
import com.intellij.docker.remoteRunRuntime.RemoteDockerRuntime
import com.intellij.execution.process.BaseOSProcessHandler

class DockerComposeServiceClient private constructor(private val runtime: RemoteDockerRuntime) {
  fun runServiceCmd(): RunServiceCmd = RunServiceCmd()

  inner class RunServiceCmd {
    private var configurationPaths: List<String> = emptyList()
    private var envs: Map<String, String> = emptyMap()
    private var serviceName: String = ""
    private var environment: Map<String, String> = emptyMap()
    private var command: List<String> = emptyList()
    private var workingDir: String? = null
    private var sharedVolume: RemoteDockerRuntime.SharedVolume? = null
    private var ports: List<DockerComposePort> = emptyList()
    private var volumes: List<VolumesBuilder.Volume> = emptyList()
    private var noDeps = false
    private var remove = false

    fun withConfigurationPath(paths: List<String>) = apply { configurationPaths = paths }
    fun withEnvs(envs: Map<String, String>) = apply { this.envs = envs }
    fun withServiceName(name: String) = apply { serviceName = name }
    fun withEnvironment(environment: Map<String, String>) = apply { this.environment = environment }
    fun withCommand(vararg command: String?) = apply { this.command = command.filterNotNull() }
    fun withWorkingDir(dir: String?) = apply { workingDir = dir }
    fun withSharedVolume(volume: RemoteDockerRuntime.SharedVolume?) = apply { sharedVolume = volume }
    fun withPublishPorts(ports: List<DockerComposePort>) = apply { this.ports = ports }
    fun withVolumes(volumes: List<VolumesBuilder.Volume>) = apply { this.volumes = volumes }
    fun withNoDeps(noDeps: Boolean) = apply { this.noDeps = noDeps }
    fun withRemove(remove: Boolean) = apply { this.remove = remove }

    /** The docker compose command line the engine would run. */
    fun dockerCommandLine(): List<String> = buildList {
      add("docker"); add("compose")
      configurationPaths.forEach { add("-f"); add(it) }
      add("run")
      if (remove) add("--rm")
      if (noDeps) add("--no-deps")
      environment.forEach { (k, v) -> add("-e"); add("$k=$v") }
      workingDir?.let { add("-w"); add(it) }
      sharedVolume?.let { add("-v"); add("${it.name}:${it.containerPath}") }
      addAll(RemoteDockerRuntime.volumeArguments(volumes))
      ports.forEach { add("-p"); add(it.toString()) }
      add(serviceName)
      addAll(command)
    }

    fun execute(): BaseOSProcessHandler =
      runtime.run(dockerCommandLine(), command, workingDir, envs + environment,
                  volumes + listOfNotNull(sharedVolume?.let { VolumesBuilder.Volume(it.localPath, it.containerPath) }))
  }

  companion object {
    @JvmStatic
    fun getInstance(runtime: RemoteDockerRuntime): DockerComposeServiceClient = DockerComposeServiceClient(runtime)
  }
}
