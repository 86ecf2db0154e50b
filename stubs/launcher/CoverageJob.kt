// Stand-in for the host's "Run with Coverage" of a Python script: the coverage runner wraps the
// script's run in the part's coverage command-line builder (the runner itself is not in the tree,
// so the builder is named here), prepares a local target and prints the command, the environment
// it adds and where the coverage data is downloaded to; or why it cannot run.
//   coverage <script> [script arguments]
package launcher

import com.intellij.execution.ExecutionException
import com.intellij.execution.runners.ExecutionEnvironment
import com.intellij.openapi.module.ModuleManager
import com.jetbrains.python.run.PythonCommandLineState
import com.jetbrains.python.run.PythonExecution
import com.jetbrains.python.run.PythonRunConfiguration
import com.jetbrains.python.run.PythonScriptTargetedCommandLineBuilder
import com.jetbrains.python.run.buildCommand
import com.jetbrains.python.run.target.HelpersAwareLocalTargetEnvironmentRequest
import com.jetbrains.python.run.target.HelpersAwareTargetEnvironmentRequest

object CoverageJob {
  private const val BUILDER = "com.intellij.python.pro.coverage.PyCoverageTargetedCommandLineBuilder"
  private const val ENABLED_CONFIGURATION = "com.intellij.python.pro.coverage.PyCoverageEnabledConfiguration"

  fun run(project: HostProject, args: List<String>): List<String> {
    require(args.isNotEmpty()) { "coverage <script> [script arguments]" }
    val configuration = PythonRunConfiguration(project, null).apply {
      name = args[0]
      scriptName = args[0]
      scriptParameters = args.drop(1)
    }
    val module = ModuleManager.getInstance(project).modules.first()
    val sdk = configuration.sdk
    val coverageConfiguration = Class.forName(ENABLED_CONFIGURATION).getConstructor(com.jetbrains.python.run.AbstractPythonRunConfiguration::class.java)
      .newInstance(configuration)
    val builder = Class.forName(BUILDER).constructors.single()
      .newInstance(project, module, sdk, emptyList<String>(), coverageConfiguration) as PythonScriptTargetedCommandLineBuilder
    val request = HelpersAwareLocalTargetEnvironmentRequest()
    val state = configuration.getState(ExecutionEnvironment(project))
    val script = PythonCommandLineState::class.java.getDeclaredMethod("buildPythonExecution", HelpersAwareTargetEnvironmentRequest::class.java)
      .apply { isAccessible = true }.invoke(state, request) as PythonExecution
    val out = mutableListOf("interpreter: ${sdk?.homePath}")
    val execution = try {
      builder.build(request, script)
    }
    catch (e: ExecutionException) {
      return out + "cannot run: ${e.message}"
    }
    catch (e: IllegalStateException) {
      return out + "cannot run: ${e.message}"
    }
    val environment = request.targetEnvironmentRequest.prepareEnvironment()
    out.add("command: " + execution.buildCommand(sdk?.homePath ?: "python3", environment).joinToString(" "))
    out.add("working directory: ${execution.workingDir?.apply(environment)}")
    execution.envs.forEach { (key, value) -> out.add("env $key=${value.apply(environment)}") }
    environment.downloadVolumes.values.forEach { out.add("download ${it.targetRoot} -> ${it.localRoot}") }
    return out
  }
}
