// Stand-in for the Docker plug-in's target configuration: the server and the image to pull or build.
package com.intellij.docker.remote.run.target.configuration

import com.intellij.docker.DockerCloudConfiguration
import com.intellij.docker.remote.run.target.DockerRemoteRequest
import com.intellij.docker.remoteRunRuntime.RemoteDockerRuntime
import com.intellij.execution.target.TargetEnvironmentConfiguration
import com.intellij.openapi.project.Project

class DockerTargetEnvironmentConfiguration : TargetEnvironmentConfiguration("docker") {
  class BuildImageConfig {
    var builtImageTag: String = ""
  }

  class PullImageConfig {
    var tagToPull: String = ""
  }

  class Values {
    var dockerServerName: String = "Docker"
    var buildNotPull: Boolean = true
    val buildImageConfig = BuildImageConfig()
    val pullImageConfig = PullImageConfig()
  }

  val values = Values()

  val image: String get() = if (values.buildNotPull) values.buildImageConfig.builtImageTag else values.pullImageConfig.tagToPull

  override fun createEnvironmentRequest(project: Project): DockerRemoteRequest =
    DockerRemoteRequest(RemoteDockerRuntime.create(DockerCloudConfiguration(values.dockerServerName), project), this)
}
