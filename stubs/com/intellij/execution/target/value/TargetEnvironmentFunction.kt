// Stand-in for the host platform's value known only once the target environment is prepared.
package com.intellij.execution.target.value

import com.intellij.execution.target.TargetEnvironment
import java.util.function.Function

abstract class TargetEnvironmentFunction<R> : Function<TargetEnvironment, R> {
  abstract fun applyTo(environment: TargetEnvironment): R

  final override fun apply(environment: TargetEnvironment): R = applyTo(environment)

  fun <V> andThen(next: (R) -> V): TargetEnvironmentFunction<V> {
    val first = this
    return object : TargetEnvironmentFunction<V>() {
      override fun applyTo(environment: TargetEnvironment): V = next(first.applyTo(environment))
    }
  }
}
