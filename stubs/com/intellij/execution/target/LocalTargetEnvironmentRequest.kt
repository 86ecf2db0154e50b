// Stand-in for the host platform's local target: the run happens on this machine, so a bound local
// port is reached on the loopback address (or the host the system property local.target.host names).
package com.intellij.execution.target

class LocalTargetEnvironmentRequest : TargetEnvironmentRequest {
  override val localPortBindings: MutableSet<TargetEnvironment.LocalPortBinding> = linkedSetOf()

  override fun prepareEnvironment(): TargetEnvironment {
    val host = System.getProperty("local.target.host", "127.0.0.1")
    val bindings = localPortBindings.associateWith { HostPort(host, it.target ?: it.local) }
    return object : TargetEnvironment() {
      override val localPortBindings: Map<LocalPortBinding, HostPort> = bindings
    }
  }
}
