package com.intellij.python.pro.coverage

import com.jetbrains.python.run.AbstractPythonRunConfiguration
import java.nio.file.Path

/**
 * Coverage settings of one run configuration: where its coverage data goes
 * (<project>/.coverage-data/<configuration name>.coverage); null without a project folder.
 */
class PyCoverageEnabledConfiguration(val configuration: AbstractPythonRunConfiguration<*>) {
  var coverageFilePath: String? = configuration.project.getBasePath()?.let {
    Path.of(it, ".coverage-data", "${configuration.name ?: "run"}.coverage").toString()
  }
}
