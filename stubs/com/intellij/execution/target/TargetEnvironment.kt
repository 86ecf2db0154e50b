// Stand-in for the host platform's prepared target environment: the request it was prepared from,
// where each local port binding is reachable from the target, and local folders that map to target
// folders through download volumes.
package com.intellij.execution.target

import java.nio.file.Path

abstract class TargetEnvironment {
  /** A port of this machine that the target should reach; [target] null lets the environment choose. */
  data class LocalPortBinding(val local: Int, val target: Int?)

  open val request: TargetEnvironmentRequest get() = throw UnsupportedOperationException("${javaClass.simpleName} has no request")

  open val targetPlatform: TargetPlatform get() = request.targetPlatform

  open val localPortBindings: Map<LocalPortBinding, HostPort> get() = emptyMap()

  open val downloadVolumes: Map<DownloadRoot, DownloadableVolume> get() = emptyMap()

  data class DownloadRoot(val localRootPath: Path, val targetRootPath: TargetPath)

  interface DownloadableVolume {
    val localRoot: Path
    val targetRoot: String
  }

  abstract class TargetPath {
    /** A folder the target makes up when it is prepared. */
    class Temporary : TargetPath() {
      override fun toString(): String = "Temporary"
    }

    class Persistent(val path: String) : TargetPath()
  }
}
