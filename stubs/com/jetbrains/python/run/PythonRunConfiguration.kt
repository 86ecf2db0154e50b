// Stand-in for the Python plug-in's plain Python run configuration: runs a script of the project
// with parameters.
package com.jetbrains.python.run

import com.intellij.execution.configurations.ConfigurationFactory
import com.intellij.execution.runners.ExecutionEnvironment
import com.intellij.execution.target.TargetEnvironment
import com.intellij.execution.target.value.TargetEnvironmentFunctions
import com.intellij.openapi.options.SettingsEditor
import com.intellij.openapi.project.Project
import com.jetbrains.python.run.target.HelpersAwareTargetEnvironmentRequest
import java.nio.file.Path
import java.util.function.Function
import javax.swing.JPanel

class PythonRunConfiguration(project: Project, factory: ConfigurationFactory?) :
  AbstractPythonRunConfiguration<PythonRunConfiguration>(project, factory) {
  var scriptName: String = ""
  var scriptParameters: List<String> = emptyList()

  override fun getConfigurationEditor(): SettingsEditor<PythonRunConfiguration> = object : SettingsEditor<PythonRunConfiguration>() {
    override fun resetEditorFrom(s: PythonRunConfiguration) {}
    override fun applyEditorTo(s: PythonRunConfiguration) {}
    override fun createEditor() = JPanel()
  }

  override fun getState(environment: ExecutionEnvironment): PythonCommandLineState = object : PythonCommandLineState(this, environment) {
    public override fun buildPythonExecution(helpersAwareRequest: HelpersAwareTargetEnvironmentRequest): PythonExecution = PythonScriptExecution().apply {
      pythonScriptPath = TargetEnvironmentFunctions.targetPath(Path.of(workingDirectorySafe).resolve(scriptName))
      scriptParameters.forEach { addParameter(it) }
      workingDir = getPythonExecutionWorkingDir(helpersAwareRequest.targetEnvironmentRequest)
    }

    public override fun getPythonExecutionWorkingDir(request: com.intellij.execution.target.TargetEnvironmentRequest): Function<TargetEnvironment, String> =
      TargetEnvironmentFunctions.targetPath(Path.of(workingDirectorySafe))
  }
}
