// Stand-in for the host platform's prepared target environment: where each local port binding is reachable from the target.
package com.intellij.execution.target

abstract class TargetEnvironment {
  /** A port of this machine that the target should reach; [target] null lets the environment choose. */
  data class LocalPortBinding(val local: Int, val target: Int?)

  abstract val localPortBindings: Map<LocalPortBinding, HostPort>
}
