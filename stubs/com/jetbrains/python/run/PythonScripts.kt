// Stand-in for the Python plug-in's script helpers: helper packages go on the process's Python path.
package com.jetbrains.python.run

import com.jetbrains.python.run.target.HelpersAwareTargetEnvironmentRequest

object PythonScripts {
  @JvmStatic
  fun applyHelperPackageToPythonPath(execution: PythonExecution, helperPackages: List<String>, request: HelpersAwareTargetEnvironmentRequest) {
    execution.pythonPath.addAll(helperPackages.filter { it !in execution.pythonPath })
  }
}
