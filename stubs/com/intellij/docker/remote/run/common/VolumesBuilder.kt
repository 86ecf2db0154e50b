// Stand-in for the Docker plug-in's VolumesBuilder: host folder to container path bindings.
package com.intellij.docker.remote.run.common

class VolumesBuilder {
  data class Volume(val hostPath: String, val containerPath: String) {
    override fun toString(): String = "$hostPath:$containerPath"
  }

  private val volumes = mutableListOf<Volume>()

  fun addVolume(hostPath: String, containerPath: String): VolumesBuilder = apply { volumes.add(Volume(hostPath, containerPath)) }

  fun build(): List<Volume> = volumes.toList()
}
