// Stand-in for the host platform's TargetEnvironmentFunctions: values computed once the target is known.
package com.intellij.execution.target.value

import com.intellij.execution.target.HostPort
import com.intellij.execution.target.TargetEnvironment
import java.nio.file.Path
import java.util.function.Function

object TargetEnvironmentFunctions {
  /** Where [binding] is reachable from the target. */
  @JvmStatic
  fun getTargetEnvironmentValue(binding: TargetEnvironment.LocalPortBinding): TargetEnvironmentFunction<HostPort> =
    object : TargetEnvironmentFunction<HostPort>() {
      override fun applyTo(environment: TargetEnvironment): HostPort =
        environment.localPortBindings[binding] ?: throw IllegalStateException("$binding is not bound in the environment")
    }

  @JvmStatic
  fun <T> constant(value: T): TargetEnvironmentFunction<T> = object : TargetEnvironmentFunction<T>() {
    override fun applyTo(environment: TargetEnvironment): T = value
  }

  /** The local path as the target sees it (a local target sees it as it is). */
  @JvmStatic
  fun targetPath(localPath: Path): Function<TargetEnvironment, String> = Function { localPath.toString() }
}
