package com.intellij.python.pro.coverage

import com.intellij.openapi.projectRoots.Sdk
import com.jetbrains.python.PythonHelper
import com.jetbrains.python.run.PythonExecution
import com.jetbrains.python.run.target.HelpersAwareTargetEnvironmentRequest

/** Points the coverage helper at the bundled coverage.py, so the interpreter need not have it. */
fun addBundledCoverageToTargetedCommandLine(sdk: Sdk?, execution: PythonExecution, request: HelpersAwareTargetEnvironmentRequest) {
  execution.addEnvironmentVariable("BUNDLED_COVERAGE_PATH", PythonHelper.COVERAGEPY_NEW.pythonPathEntry)
}
