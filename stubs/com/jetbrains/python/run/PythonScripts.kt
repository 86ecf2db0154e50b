// Stand-in for the Python plug-in's script helpers of targeted runs: helper packages go on the process's Python path.
package com.jetbrains.python.run


import com.intellij.execution.target.TargetEnvironment
import com.intellij.execution.target.TargetPlatform
import com.intellij.openapi.projectRoots.Sdk
import com.jetbrains.python.HelperPackage
import com.jetbrains.python.run.target.HelpersAwareTargetEnvironmentRequest
import java.util.function.Function

object PythonScripts {
  @JvmStatic
  fun applyHelperPackageToPythonPath(execution: PythonExecution, helperPackages: List<String>, request: HelpersAwareTargetEnvironmentRequest) {
    execution.pythonPath.addAll(helperPackages.filter { it !in execution.pythonPath })
  }
}

/** A run of the helper script, with the helper's folder on PYTHONPATH. */
fun prepareHelperScriptExecution(helperPackage: HelperPackage, helpersAwareTargetRequest: HelpersAwareTargetEnvironmentRequest): PythonScriptExecution =
  PythonScriptExecution().apply {
    pythonScriptPath = Function { helperPackage.asParamString() }
    addEnvironmentVariable("PYTHONPATH", helperPackage.pythonPathEntry)
  }

/** Adds the variables; PYTHONPATH entries are joined with the target's path separator. */
fun PythonExecution.extendEnvs(additionalEnvs: Map<String, Function<TargetEnvironment, String>>, targetPlatform: TargetPlatform) {
  for ((key, value) in additionalEnvs) {
    val old = envs[key]
    envs[key] = if (old == null || key != "PYTHONPATH") value
    else Function { env -> old.apply(env) + targetPlatform.platform.pathSeparator + value.apply(env) }
  }
}

/** Stops `breakpoint()` from starting a debugger in the run. */
fun PythonExecution.disableBuiltinBreakpoint(sdk: Sdk?) {
  addEnvironmentVariable("PYTHONBREAKPOINT", "0")
}

/** The script (or `-m module`) of one run becomes parameters of another. */
fun addPythonScriptAsParameter(targetScript: PythonExecution, pythonScript: PythonExecution) {
  when (pythonScript) {
    is PythonScriptExecution -> pythonScript.pythonScriptPath?.let { targetScript.addParameter(it) }
    is PythonModuleExecution -> {
      targetScript.addParameter("-m")
      targetScript.addParameter(pythonScript.moduleName)
    }
  }
}

/** The full command of a run on a prepared target. */
fun PythonExecution.buildCommand(interpreter: String, environment: TargetEnvironment): List<String> =
  listOf(interpreter) + getCommandHead(environment) + parameters.map { it.apply(environment) }
