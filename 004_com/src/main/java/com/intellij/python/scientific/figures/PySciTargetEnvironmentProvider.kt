/*
 * Adds plot settings to a Python process's environment before launch. Console runs first get the
 * interactive flag and the tool window's last plot index. When plots go to the tool window and the
 * built-in server has a port, that port is bound into the target, and the process gets the
 * target-side port, a proxy URL, the project hash, the shared UUID and the interactive mode, with
 * the helper packages added to its Python path.
 */
package com.intellij.python.scientific.figures

import com.intellij.execution.target.HostPort
import com.intellij.execution.target.TargetEnvironment
import com.intellij.execution.target.value.TargetEnvironmentFunctions
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.Project
import com.intellij.python.scientific.PySciApplicationComponent
import com.intellij.python.scientific.ui.PyPlotToolWindow
import com.intellij.util.net.NetUtils
import com.jetbrains.python.PythonHelpersLocator
import com.jetbrains.python.console.PydevConsoleRunnerImpl
import com.jetbrains.python.run.PythonExecution
import com.jetbrains.python.run.PythonRunParams
import com.jetbrains.python.run.PythonScripts
import com.jetbrains.python.run.target.HelpersAwareTargetEnvironmentRequest
import com.jetbrains.python.run.target.PythonCommandLineTargetEnvironmentProvider
import org.jetbrains.ide.BuiltInServerManager

class PySciTargetEnvironmentProvider
  : PythonCommandLineTargetEnvironmentProvider {

  companion object {
    private val LOG: Logger = Logger.getInstance(PySciTargetEnvironmentProvider::class.java)
  }

  override fun extendTargetEnvironment(
    project: Project,
    helpersAwareTargetRequest: HelpersAwareTargetEnvironmentRequest,
    pythonExecution: PythonExecution,
    runParams: PythonRunParams
  ) {
    if (runParams is PydevConsoleRunnerImpl.PythonConsoleRunParams) {
      // invokeAndWait runs the block on the UI thread and blocks until it ends, so both variables
      // are set before the checks below.
      ApplicationManager.getApplication().invokeAndWait {
        pythonExecution.addEnvironmentVariable(PlotsBackend.PYCHARM_MATPLOTLIB_INTERACTIVE, true.toString())
        pythonExecution.addEnvironmentVariable(PlotsBackend.PYCHARM_MATPLOTLIB_INDEX, PyPlotToolWindow.getInstance(project).lastPlotIndex.toString())
      }
    }

    // When plots are not in the tool window, or the server has no port (-1), nothing further is
    // added; console runs keep the two variables set above.
    if (!PySciApplicationComponent.getInstance().isMatplotlibInToolwindow) return
    val port: Int = BuiltInServerManager.getInstance().port
    if (port == -1) return
    // Adding this binding to the request makes the IDE's local server port reachable from the
    // target.
    val localBinding = TargetEnvironment.LocalPortBinding(port, null)

    val targetRequest = helpersAwareTargetRequest
      .getTargetEnvironmentRequest()
    targetRequest.localPortBindings.add(localBinding)
    // The target port is only known once the environment exists, so the proxy and port below are
    // built as deferred functions with andThen instead of read now.
    val targetPort = TargetEnvironmentFunctions.getTargetEnvironmentValue(localBinding)
    // A proxy URL is only provided when the target host is not local
    val proxy = targetPort
      .andThen { if (NetUtils.isLocalhost(it.host)) null else it }
      .andThen { if (it == null) null else "http://${it.host}:${it.port}" }

    pythonExecution.addEnvironmentVariable(PlotsBackend.PYCHARM_DISPLAY_HTTP_PROXY, proxy)

    val projectId = project.locationHash
    pythonExecution.addEnvironmentVariable(
      PlotsBackend.PYCHARM_PROJECT_LOCATION_HASH,
      projectId
    )

    pythonExecution.addEnvironmentVariable(
      PlotsBackend.PYCHARM_UUID,
      PlotsBackend.GENERATED_UUID
    )
    // Python gets the port as the target sees it, which can differ from the local port logged
    // below.
    pythonExecution.addEnvironmentVariable(
      PlotsBackend.PYCHARM_DISPLAY_PORT,
      targetPort.andThen { it.port.toString() }
    )
    LOG.info("Plots on port: $port")

    // Sent as 1 or 0, while the console flag above is sent as true.
    val isInteractive = if (PySciApplicationComponent.getInstance().isInteractivePlotsMode) 1 else 0
    pythonExecution.addEnvironmentVariable(PlotsBackend.PYCHARM_INTERACTIVE_PLOTS, isInteractive.toString())
    LOG.info("Interactive plots: $isInteractive")

    // Each package name is mapped, in list order, to its path inside the helpers.
    val pythonPathEntries =
      PlotsBackend.PYCHARM_PLOTS_BACKEND_PACKAGES.map { PythonHelpersLocator.findPathStringInHelpers(it) }

    PythonScripts.applyHelperPackageToPythonPath(
      pythonExecution, pythonPathEntries, helpersAwareTargetRequest
    )
  }
}
