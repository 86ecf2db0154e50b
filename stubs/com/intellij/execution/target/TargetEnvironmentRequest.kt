// Stand-in for the host platform's request for a target environment: what it must provide.
package com.intellij.execution.target

interface TargetEnvironmentRequest {
  val localPortBindings: MutableSet<TargetEnvironment.LocalPortBinding>

  /** Prepares the environment the request describes. */
  fun prepareEnvironment(): TargetEnvironment
}
