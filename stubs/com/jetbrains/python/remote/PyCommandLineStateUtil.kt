// Stand-in for the Python plug-in's PyCommandLineStateUtil: puts the remote interpreter and remote
// paths into a command line.
package com.jetbrains.python.remote

import com.intellij.execution.configurations.GeneralCommandLine
import com.intellij.execution.configurations.ParametersList

object PyCommandLineStateUtil {
  @JvmStatic
  fun remap(interpreterPath: String, commandLine: GeneralCommandLine, pathMapper: PyRemotePathMapper) {
    commandLine.exePath = interpreterPath
    remap(commandLine.parametersList, pathMapper)
    commandLine.parametersList.paramsGroups.forEach { remap(it.parametersList, pathMapper) }
  }

  private fun remap(parameters: ParametersList, pathMapper: PyRemotePathMapper) {
    parameters.parameters.forEachIndexed { i, p -> if (pathMapper.canReplaceLocal(p)) parameters.set(i, pathMapper.convertToRemote(p)) }
  }
}
