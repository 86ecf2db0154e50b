/*
 * Runs package-management helper scripts with a Python interpreter that a remote SDK reaches
 * through Docker. getHelperPath places each helper under the helpers directory stored in the SDK's
 * remote data. getPythonProcessOutput builds a command line from the interpreter path, the
 * converted helper path and the arguments. It then passes that command, with path mappings built
 * from the same SDK data, to the Docker process utilities.
 */
package com.intellij.python.docker.packaging

import com.intellij.execution.ExecutionException
import com.intellij.execution.process.ProcessOutput
import com.intellij.openapi.projectRoots.Sdk
import com.intellij.python.docker.PyDockerBundle
import com.intellij.python.docker.PyDockerProcessUtil
import com.intellij.remote.RemoteFile
import com.jetbrains.python.packaging.PyExecutionException
import com.jetbrains.python.packaging.PyPackageManagerImpl
import com.jetbrains.python.remote.PyRemoteSdkAdditionalDataBase
import com.jetbrains.python.remote.PythonRemoteInterpreterManager

internal class PyDockerPackageManager(sdk: Sdk) : PyPackageManagerImpl(sdk) {
  override fun shouldSubscribeToLocalChanges() = false

  override fun getHelperPath(helper: String): String? {
    val helpersPathOnTarget = (sdk.sdkAdditionalData as? PyRemoteSdkAdditionalDataBase)?.helpersPath
    // A null or empty helpers path returns null. Otherwise the helper name is joined as a remote
    // path under that directory.
    if (!helpersPathOnTarget.isNullOrEmpty()) {
      return RemoteFile.createRemoteFile(helpersPathOnTarget, helper).path
    }
    return null
  }

  @Throws(ExecutionException::class)
  override fun getPythonProcessOutput(helperPath: String,
                                      args: List<String>,
                                      askForSudo: Boolean,
                                      showProgress: Boolean,
                                      workingDir: String?,
                                      pyArgs: List<String>?): ProcessOutput {
    // Both checks fail before any command is built: a missing home path, or SDK data that is not
    // remote data.
    val sdkPath = sdk.homePath ?: throw ExecutionException(PyDockerBundle.message("cannot.find.python.interpreter.for.sdk", sdk.name))
    val data = sdk.sdkAdditionalData as? PyRemoteSdkAdditionalDataBase
               ?: throw PyExecutionException(PyDockerBundle.message("invalid.remote.sdk"), helperPath, args)
    val cmdLine = ArrayList<String>()
    cmdLine.add(sdkPath)
    // The helper path takes Windows or POSIX form depending on whether the interpreter path looks
    // like a Windows path, so it matches the interpreter's side.
    cmdLine.add(RemoteFile.createRemoteFile(helperPath, RemoteFile.isWindowsPath(sdkPath)).path)
    cmdLine.addAll(args)
    // The mappings come from the SDK data alone, with no project or module passed.
    val mapper = PythonRemoteInterpreterManager.appendBasicMappings(null, null, data)
    try {
      val dockerProcessConnectionData = PyDockerProcessUtil.getPyDockerProcessConnectionData(data)
      return PyDockerProcessUtil.getProcessOutput(null, dockerProcessConnectionData, mapper, cmdLine.toTypedArray(), workingDir, askForSudo)
    }
    catch (e: InterruptedException) {
      throw ExecutionException(e)
    }
  }
}
