// Stand-in for the Python plug-in's PyPackageManagerImpl: runs the packaging helper (packaging_tool.py,
// from the helpers folder named by the setting `python.helpers.path`) with the SDK's interpreter.
package com.jetbrains.python.packaging

import com.intellij.execution.ExecutionException
import com.intellij.execution.process.ProcessOutput
import com.intellij.openapi.projectRoots.Sdk
import java.io.File

open class PyPackageManagerImpl(sdk: Sdk) : PyPackageManager(sdk) {
  protected open fun shouldSubscribeToLocalChanges(): Boolean = true

  protected open fun getHelperPath(helper: String): String? =
    System.getProperty("python.helpers.path")?.let { File(it, helper).path }

  @Throws(ExecutionException::class)
  protected open fun getPythonProcessOutput(helperPath: String, args: List<String>, askForSudo: Boolean, showProgress: Boolean,
                                            workingDir: String?, pyArgs: List<String>?): ProcessOutput {
    val command = listOf(sdk.homePath ?: throw ExecutionException("no interpreter for ${sdk.name}")) + pyArgs.orEmpty() + helperPath + args
    val process = ProcessBuilder(command).apply { workingDir?.let { directory(File(it)) } }.start()
    val err = process.errorStream.bufferedReader()
    val out = process.inputStream.bufferedReader().readText()
    return ProcessOutput(out, err.readText(), process.waitFor())
  }

  @Throws(ExecutionException::class)
  override fun refreshAndGetPackages(alwaysRefresh: Boolean): List<PyPackage> {
    val helper = getHelperPath("packaging_tool.py") ?: throw ExecutionException("no packaging helper for ${sdk.name}")
    val output = getPythonProcessOutput(helper, listOf("list"), false, false, null, null)
    if (output.exitCode != 0) throw PyExecutionException("packaging tool failed (exit ${output.exitCode}) ${output.stderr.trim()}", helper, listOf("list"))
    return output.stdout.lines().map { it.trim().split('\t', ' ') }.filter { it[0].isNotEmpty() }.map { PyPackage(it[0], it.drop(1).joinToString(" ")) }
  }
}
