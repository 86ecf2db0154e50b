// Stand-in for the host platform's value known only once the target environment is prepared.
package com.intellij.execution.target.value

import com.intellij.execution.target.TargetEnvironment

abstract class TargetEnvironmentFunction<R> {
  abstract fun applyTo(environment: TargetEnvironment): R

  fun <V> andThen(next: (R) -> V): TargetEnvironmentFunction<V> {
    val first = this
    return object : TargetEnvironmentFunction<V>() {
      override fun applyTo(environment: TargetEnvironment): V = next(first.applyTo(environment))
    }
  }
}
