// Stand-in for the Python plug-in's description of a Python process to start on a target: its
// environment variables (values known once the target is prepared) and its Python path.
package com.jetbrains.python.run

import com.intellij.execution.target.TargetEnvironment
import com.intellij.execution.target.value.TargetEnvironmentFunction
import com.intellij.execution.target.value.TargetEnvironmentFunctions

open class PythonExecution {
  val envs: MutableMap<String, TargetEnvironmentFunction<String?>> = linkedMapOf()
  val pythonPath: MutableList<String> = mutableListOf()

  fun addEnvironmentVariable(name: String, value: String?) {
    envs[name] = TargetEnvironmentFunctions.constant(value)
  }

  fun addEnvironmentVariable(name: String, value: TargetEnvironmentFunction<String?>) {
    envs[name] = value
  }

  /** The environment of the process on a prepared target; variables without a value are left out. */
  fun resolveEnvironment(environment: TargetEnvironment): Map<String, String> =
    envs.mapNotNull { (name, value) -> value.applyTo(environment)?.let { name to it } }.toMap()
}
