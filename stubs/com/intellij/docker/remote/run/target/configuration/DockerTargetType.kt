// Stand-in for the Docker plug-in's target type.
package com.intellij.docker.remote.run.target.configuration

import com.intellij.execution.target.TargetEnvironmentType

class DockerTargetType : TargetEnvironmentType<DockerTargetEnvironmentConfiguration>("docker") {
  override val displayName: String = "Docker"
}
