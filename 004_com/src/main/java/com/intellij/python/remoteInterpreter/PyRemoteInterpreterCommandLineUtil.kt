package com.intellij.python.remoteInterpreter

import com.intellij.openapi.util.Pair
import com.jetbrains.python.remote.PyRemotePathMapper

object PyRemoteInterpreterCommandLineUtil {
  /**
   * The command to run remotely (the remote interpreter first, local paths mapped) and its remote
   * working folder (the mapped [workingDir], or the root when there is none).
   */
  @JvmStatic
  fun buildRemoteCommandLine(pathMapper: PyRemotePathMapper, command: Array<String>, workingDir: String?,
                             interpreterPath: String): Pair<Array<String?>, String> {
    val remoteCommand = command.mapIndexed { i, arg ->
      if (i == 0) interpreterPath else if (pathMapper.canReplaceLocal(arg)) pathMapper.convertToRemote(arg) else arg
    }.toTypedArray<String?>()
    val remoteWorkingDir = workingDir?.let { if (pathMapper.canReplaceLocal(it)) pathMapper.convertToRemote(it) else it } ?: "/"
    return Pair.create(remoteCommand, remoteWorkingDir)
  }
}
