/*
 * Runs a Python script under coverage on a target environment by wrapping the user's script in the
 * coverage helper rather than running it directly. build only delegates to a private extension on
 * the helpers-aware request. That extension copies the script's environment and working directory,
 * adds the given parameters and the coverage package setup, appends the "run" subcommand with
 * branch and omit options, and maps the local coverage data file onto a download volume. Order
 * matters: everything up to the coverage options precedes "run", and the user's script and its
 * arguments come last.
 */
package com.intellij.python.pro.coverage

import com.intellij.execution.target.TargetEnvironment
import com.intellij.execution.target.value.getRelativeTargetPath
import com.intellij.execution.target.value.getTargetDownloadPath
import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project
import com.intellij.openapi.projectRoots.Sdk
import com.jetbrains.python.PythonHelper
import com.jetbrains.python.PythonHelpersLocator
import com.jetbrains.python.run.PythonExecution
import com.jetbrains.python.run.PythonScriptExecution
import com.jetbrains.python.run.PythonScriptTargetedCommandLineBuilder
import com.jetbrains.python.run.addPythonScriptAsParameter
import com.jetbrains.python.run.disableBuiltinBreakpoint
import com.jetbrains.python.run.extendEnvs
import com.jetbrains.python.run.prepareHelperScriptExecution
import com.jetbrains.python.run.target.HelpersAwareTargetEnvironmentRequest
import java.io.File
import java.nio.file.Paths

class PyCoverageTargetedCommandLineBuilder(
  private val project: Project,
  private val module: Module?,
  private val sdk: Sdk?,
  private val interpreterParameters: List<String>,
  private val pyCoverageEnabledConfiguration: PyCoverageEnabledConfiguration,
) : PythonScriptTargetedCommandLineBuilder {

  override fun build(helpersAwareTargetRequest: HelpersAwareTargetEnvironmentRequest, pythonScript: PythonExecution): PythonExecution {
    return helpersAwareTargetRequest.preparePyCoverageScriptExecution(pythonScript)
  }

  companion object {
    private const val BUNDLED_COVERAGE_PATH: String = "BUNDLED_COVERAGE_PATH"
  }

  private fun HelpersAwareTargetEnvironmentRequest.preparePyCoverageScriptExecution(pythonScript: PythonExecution): PythonScriptExecution {
    val pythonHelperExecution = prepareHelperScriptExecution(PythonHelper.COVERAGE, this)
    pythonHelperExecution.extendEnvs(pythonScript.envs, targetEnvironmentRequest.targetPlatform)
    pythonHelperExecution.workingDir = pythonScript.workingDir

    // This throws before any parameter is added when the configuration has no coverage file path,
    // so the build fails outright.
    val coverageFilePath = pyCoverageEnabledConfiguration.coverageFilePath
                           ?: throw IllegalStateException("Coverage file path cannot be obtained")

    // options
    interpreterParameters.forEach {
      pythonHelperExecution.addParameter(it)
    }
    PyCoverageUtil.addRunCoverageEnv(pythonHelperExecution)

    // With the bundled option off, the environment variable still gets the helper's coverage path
    // entry. The build then throws PyCoverageNotImportableException when coverage is not available
    // for the module and the SDK home path, which is null without an SDK.
    if (PyCoverageOptionsProvider.getInstance(project).isUseBundledCoveragePy) {
      addBundledCoverageToTargetedCommandLine(sdk, pythonHelperExecution, this)
    }
    else {

      val pythonPath = PythonHelper.COVERAGEPY_NEW.pythonPathEntry
      pythonHelperExecution.addEnvironmentVariable(BUNDLED_COVERAGE_PATH, pythonPath)
      if (!PyCoverageUtil.isCoverageAvailable(module, sdk?.homePath))
        throw PyCoverageNotImportableException(project, sdk)
    }


    pythonHelperExecution.disableBuiltinBreakpoint(sdk)


    // run configuration part
    pythonHelperExecution.addParameter("run") //start coverage

    if (PyCoverageOptionsProvider.getInstance(project).branchCoverage) {
      pythonHelperExecution.addParameter("--branch")
    }

    // The pattern covers everything under the community helpers root, so helper code is left out
    // of the measurement; a root of /opt/helpers gives --omit="/opt/helpers*".
    val omitPattern = PythonHelpersLocator.getCommunityHelpersRoot().toAbsolutePath().toString() + "*"
    pythonHelperExecution.addParameter("--omit=\"${omitPattern}\"")


    // The local file is split into directory and name. For /tmp/cov/.coverage, /tmp/cov becomes a
    // download root backed by a temporary target directory, and the coverage file variable points
    // at .coverage inside that target directory. The data written on the target is then downloaded
    // back into /tmp/cov.
    var coverageFile = File(coverageFilePath)
    val coverageFileParentPath = coverageFile.parent
    val coverageFileName = coverageFile.name

    val coverageDirDownloadRoot = TargetEnvironment.DownloadRoot(
      Paths.get(coverageFileParentPath),
      TargetEnvironment.TargetPath.Temporary()
    )
    targetEnvironmentRequest.downloadVolumes.add(coverageDirDownloadRoot)
    val targetDownloadPath = getTargetDownloadPath(coverageDirDownloadRoot)
    val coverageTargetFile = targetDownloadPath.getRelativeTargetPath(coverageFileName)
    PyCoverageUtil.addCoverageFileEnv(pythonHelperExecution, coverageTargetFile)

    // The script is added only after all coverage options, and its own parameters follow it, so
    // coverage treats them as the program's arguments.
    addPythonScriptAsParameter(pythonHelperExecution, pythonScript)
    pythonHelperExecution.parameters.addAll(pythonScript.parameters)
    return pythonHelperExecution
  }
}
