/*
 * Builds the launch for a FastAPI run configuration, which runs uvicorn as a Python module against
 * a "module:app" target. The local command-line path (generateCommandLine) and the
 * target-execution path (buildPythonExecution) both get that target from getUvicornAppName. Both
 * then add the user's extra options after it. When the target cannot be resolved, a
 * FastApiExecutionException is thrown that carries a hyperlink handler for opening this
 * configuration's editor.
 */
package com.intellij.python.pro.fastapi

import com.intellij.execution.ExecutionBundle
import com.intellij.execution.RunManager
import com.intellij.execution.configurations.GeneralCommandLine
import com.intellij.execution.configurations.ParametersList
import com.intellij.execution.impl.RunDialog
import com.intellij.execution.runners.ExecutionEnvironment
import com.intellij.execution.target.TargetEnvironment
import com.intellij.execution.target.TargetEnvironmentRequest
import com.intellij.execution.target.value.TargetEnvironmentFunctions
import com.intellij.openapi.application.ReadAction
import com.intellij.openapi.vfs.VfsUtil
import com.intellij.psi.PsiManager
import com.jetbrains.python.PythonProBundle
import com.jetbrains.python.psi.PyFile
import com.jetbrains.python.psi.resolve.QualifiedNameFinder
import com.jetbrains.python.run.PythonCommandLineState
import com.jetbrains.python.run.PythonExecution
import com.jetbrains.python.run.PythonModuleExecution
import com.jetbrains.python.run.PythonScriptCommandLineState
import com.jetbrains.python.run.target.HelpersAwareTargetEnvironmentRequest
import com.jetbrains.python.sdk.getBasePath
import java.nio.file.Path
import java.nio.file.Paths
import java.util.function.Function
import javax.swing.event.HyperlinkEvent

class FastApiRunServerCommandLineState(
  private val configuration: FastApiRunConfiguration,
  environment: ExecutionEnvironment,
) : PythonCommandLineState(configuration, environment) {

  /**
   * Resolves the uvicorn target inside a read action because it walks VFS and PSI. The file path
   * must map to a PyFile that has a shortest importable qualified name. For example, file
   * app/main.py with importable name app.main and app name api gives app.main:api. A null anywhere
   * in this chain ends in the invalid-file exception below.
   */
  private fun getUvicornAppName(): String = ReadAction.compute<String, RuntimeException> {
    configuration
      .fastApiOptions.file
      ?.let { Paths.get(it) }
      ?.let { VfsUtil.findFile(it, false) }
      ?.let { PsiManager.getInstance(configuration.project).findFile(it) }
      ?.let { it as? PyFile }
      ?.let { pyFile ->
         val qName = QualifiedNameFinder.findShortestImportableQName(pyFile) ?: return@let null
         // A blank app name counts as unset, so the application is searched for in the file
         // instead; finding none throws with the file's name in the message.
         val appName = configuration.fastApiOptions.appName?.ifBlank { null } ?: run {
           val app = findFastApiApplicationWithResolve(pyFile) ?: run {
             val fileName = configuration.fastApiOptions.file!!.substringAfterLast("/")
             val message = PythonProBundle.message("fastapi.run.no.app.in.file", fileName)
             throw FastApiExecutionException(message, createRunConfigurationHyperlinkListener())
           }
           app.name
         }
         "$qName:$appName"
      } ?: run {
      val message = PythonProBundle.message("fastapi.run.invalid.file.error.notification")
      throw FastApiExecutionException(message, createRunConfigurationHyperlinkListener())
    }
  }

  override fun generateCommandLine(): GeneralCommandLine {
    val commandLine = super.generateCommandLine()
    // Expects the parent command line to contain the exe-options and module groups; a missing
    // group throws here. Interpreter options go in their own group, separate from the module
    // arguments.
    val exeOptions = commandLine.getParametersList().getParamsGroup(GROUP_EXE_OPTIONS)!!
    exeOptions.addParametersString(configuration.getInterpreterOptions())
    val moduleGroup = commandLine.getParametersList().getParamsGroup(GROUP_MODULE)!!
    moduleGroup.addParameter("-m")
    moduleGroup.addParameter("uvicorn")
    // Resolved while the command is generated, so a bad file or a missing app stops the launch
    // with the linked error.
    moduleGroup.addParametersString(getUvicornAppName())
    configuration.fastApiOptions.additionalOptions?.let { additionalOptions ->
      moduleGroup.addParametersString(additionalOptions)
    }
    // Local runs use the configuration's safe working directory, while target runs choose theirs
    // in getPythonExecutionWorkingDir.
    commandLine.setWorkDirectory(Paths.get(configuration.workingDirectorySafe).toFile())
    return commandLine
  }

  /**
   * Target-based counterpart of generateCommandLine; here the extra options are split by
   * ParametersList.parse into separate arguments instead of being added as one string.
   */
  override fun buildPythonExecution(helpersAwareRequest: HelpersAwareTargetEnvironmentRequest): PythonExecution {
    val execution = PythonModuleExecution()
    execution.setModuleName("uvicorn")
    execution.addParameter(getUvicornAppName())
    configuration.fastApiOptions.additionalOptions?.let { additionalOptions ->
      ParametersList.parse(additionalOptions).forEach { execution.addParameter(it) }
    }
    return execution
  }

  /**
   * Prefers the expanded explicit working directory, then the module's base path; with neither, it
   * returns null.
   */
  override fun getPythonExecutionWorkingDir(targetEnvironmentRequest: TargetEnvironmentRequest): Function<TargetEnvironment, String>? {
    return (when {
      !configuration.workingDirectory.isNullOrBlank() -> PythonScriptCommandLineState.getExpandedWorkingDir(configuration)
      configuration.module != null -> getBasePath(checkNotNull(configuration.module))
      else -> null
    })?.let { TargetEnvironmentFunctions.targetPath(Path.of(it)) }
  }

  private fun createRunConfigurationHyperlinkListener(): (HyperlinkEvent) -> Unit {
    // Reacts only to activated links whose description is edit, so the notification text must use
    // that link target.
    return { event ->
      if (event.eventType == HyperlinkEvent.EventType.ACTIVATED && event.description == "edit") {
        val project = configuration.project
        val runManager = RunManager.getInstance(project)
        // Matches on this configuration object itself; if no stored settings hold it, the click
        // does nothing.
        val runConfigurationSettings = runManager.allSettings.find { it.configuration == configuration }
        if (runConfigurationSettings != null) {
          RunDialog.editConfiguration(
            project,
            runConfigurationSettings,
            ExecutionBundle.message("edit.run.configuration.for.item.dialog.title", configuration.name)
          )
        }
      }
    }
  }
}
