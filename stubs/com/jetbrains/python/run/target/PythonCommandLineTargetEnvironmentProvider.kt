// Stand-in for the Python plug-in's extension point that adds to a Python run's environment.
package com.jetbrains.python.run.target

import com.intellij.openapi.project.Project
import com.jetbrains.python.run.PythonExecution
import com.jetbrains.python.run.PythonRunParams

interface PythonCommandLineTargetEnvironmentProvider {
  fun extendTargetEnvironment(project: Project, helpersAwareTargetRequest: HelpersAwareTargetEnvironmentRequest,
                              pythonExecution: PythonExecution, runParams: PythonRunParams)
}
