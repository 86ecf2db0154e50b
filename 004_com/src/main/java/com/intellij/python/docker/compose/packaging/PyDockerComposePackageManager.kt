/*
 * Runs packaging helpers for a Docker Compose SDK inside the container rather than on the local
 * machine. Helper paths resolve under the SDK's remote helpers directory. Each helper call is
 * built as interpreter, then helper path, then arguments. It runs through the compose process
 * utility with the basic path mappings of the SDK's remote data.
 */
package com.intellij.python.docker.compose.packaging

import com.intellij.execution.ExecutionException
import com.intellij.execution.process.ProcessOutput
import com.intellij.openapi.projectRoots.Sdk
import com.intellij.python.docker.PyDockerBundle
import com.intellij.python.docker.compose.PyDockerComposeProcessUtil
import com.intellij.remote.RemoteFile
import com.jetbrains.python.packaging.PyExecutionException
import com.jetbrains.python.packaging.PyPackageManagerImpl
import com.jetbrains.python.remote.PyRemotePathMapper
import com.jetbrains.python.remote.PyRemoteSdkAdditionalDataBase
import com.jetbrains.python.remote.PythonRemoteInterpreterManager

class PyDockerComposePackageManager(sdk: Sdk) : PyPackageManagerImpl(sdk) {
  /**
   * No local file watching is set up for this SDK.
   */
  override fun shouldSubscribeToLocalChanges(): Boolean {
    return false
  }

  override fun getHelperPath(helper: String): String? {
    val remoteData: PyRemoteSdkAdditionalDataBase = sdk.sdkAdditionalData as? PyRemoteSdkAdditionalDataBase ?: return null

    // A missing or empty helpers path yields null, the same as a non-remote SDK.
    val remoteHelpersDir: String = remoteData.helpersPath?.takeIf(String::isNotEmpty) ?: return null
    val helperFile: RemoteFile = RemoteFile.createRemoteFile(remoteHelpersDir, helper)
    return helperFile.path
  }

  @Throws(ExecutionException::class)
  override fun getPythonProcessOutput(helperPath: String, args: List<String>, askForSudo: Boolean, showProgress: Boolean, workingDir: String?, pyArgs: List<String>?): ProcessOutput {
    val interpreterPath: String = sdk.homePath ?: throw ExecutionException(PyDockerBundle.message("cannot.find.python.interpreter.for.sdk", sdk.name))
    val remoteSdkAdditionalData = sdk.sdkAdditionalData as? PyRemoteSdkAdditionalDataBase ?: throw PyExecutionException(PyDockerBundle.message("invalid.remote.sdk"), helperPath, args)
    // The helper path is rebuilt in the interpreter's path style. For example, /usr/bin/python3 is
    // not a Windows path, so the helper gets forward slashes.
    val cmdline = listOf(interpreterPath, RemoteFile.createRemoteFile(helperPath, RemoteFile.isWindowsPath(interpreterPath)).path) + args
    val pathMapper: PyRemotePathMapper = PythonRemoteInterpreterManager.appendBasicMappings(null, null, remoteSdkAdditionalData)
    try {
      return PyDockerComposeProcessUtil.executeRemoteProcess(null, cmdline.toTypedArray(), workingDir, remoteSdkAdditionalData, pathMapper)
    }
    catch (e: InterruptedException) {
      // An interrupted wait is rethrown as the ExecutionException this method declares.
      throw ExecutionException(e)
    }
  }
}
