// Stand-in for the host platform's TargetEnvironmentRequest: what a run on a target needs, and the
// environment it prepares.
package com.intellij.execution.target

interface TargetEnvironmentRequest {
  val targetPlatform: TargetPlatform get() = TargetPlatform.UNIX
  val configuration: TargetEnvironmentConfiguration? get() = null
  val localPortBindings: MutableSet<TargetEnvironment.LocalPortBinding>
    get() = throw UnsupportedOperationException("${javaClass.simpleName} binds no local ports")
  val downloadVolumes: MutableSet<TargetEnvironment.DownloadRoot>
    get() = throw UnsupportedOperationException("${javaClass.simpleName} downloads no folders")

  /** Prepares the environment the request describes. */
  fun prepareEnvironment(): TargetEnvironment = throw UnsupportedOperationException("${javaClass.simpleName} prepares no environment here")
}
