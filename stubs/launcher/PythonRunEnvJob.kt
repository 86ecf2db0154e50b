// Stand-in for the host starting a Python run: lets the registered environment providers extend a
// run of the script (or a console), prepares a local target and prints the process's environment
// variables and Python path.
//   python-env <script.py> [console]
package launcher

import com.intellij.execution.target.local.LocalTargetEnvironmentRequest
import com.jetbrains.python.console.PydevConsoleRunnerImpl
import com.jetbrains.python.run.PythonScriptExecution
import com.jetbrains.python.run.PythonScriptRunParams
import com.jetbrains.python.run.target.HelpersAwareTargetEnvironmentRequest
import com.jetbrains.python.run.target.PythonCommandLineTargetEnvironmentProvider

object PythonRunEnvJob {
  fun run(project: HostProject, args: List<String>): List<String> {
    require(args.isNotEmpty()) { "python-env <script.py> [console]" }
    val request = LocalTargetEnvironmentRequest()
    val helpersAware = object : HelpersAwareTargetEnvironmentRequest {
      override fun getTargetEnvironmentRequest() = request
    }
    val execution = PythonScriptExecution(args[0])
    val params = if (args.getOrNull(1) == "console") PydevConsoleRunnerImpl.PythonConsoleRunParams() else PythonScriptRunParams(args[0])
    val providers = Descriptors.extensions("Pythonid.pythonCommandLineTargetEnvironmentProvider")
      .map { Class.forName(it.implementation).getConstructor().newInstance() as PythonCommandLineTargetEnvironmentProvider }
    providers.forEach { it.extendTargetEnvironment(project, helpersAware, execution, params) }
    val environment = request.prepareEnvironment()
    return listOf("providers: " + providers.joinToString { it.javaClass.simpleName }) +
           execution.resolveEnvironment(environment).toSortedMap().map { (name, value) -> "$name=$value" } +
           execution.pythonPath.map { "PYTHONPATH entry: $it" }
  }
}
