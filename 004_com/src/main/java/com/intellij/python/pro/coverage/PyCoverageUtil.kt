package com.intellij.python.pro.coverage

import com.intellij.execution.target.TargetEnvironment
import com.intellij.openapi.module.Module
import com.jetbrains.python.run.PythonExecution
import java.util.concurrent.TimeUnit
import java.util.function.Function

object PyCoverageUtil {
  /** Tells the coverage helper it runs a coverage session. */
  @JvmStatic
  fun addRunCoverageEnv(execution: PythonExecution) {
    execution.addEnvironmentVariable("RUN_COVERAGE", "true")
  }

  /** coverage.py writes its data where COVERAGE_FILE points. */
  @JvmStatic
  fun addCoverageFileEnv(execution: PythonExecution, coverageFile: Function<TargetEnvironment, String>) {
    execution.addEnvironmentVariable("COVERAGE_FILE", coverageFile)
  }

  /** Whether the interpreter at [sdkHome] can import coverage; false without an interpreter. */
  @JvmStatic
  fun isCoverageAvailable(module: Module?, sdkHome: String?): Boolean {
    sdkHome ?: return false
    return try {
      val process = ProcessBuilder(sdkHome, "-c", "import coverage").redirectErrorStream(true).start()
      process.inputStream.readAllBytes()
      process.waitFor(30, TimeUnit.SECONDS) && process.exitValue() == 0
    }
    catch (e: java.io.IOException) {
      false
    }
  }
}
