package com.intellij.python.pro.coverage

import com.intellij.ide.util.PropertiesComponent
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project

/**
 * The project's coverage options, kept in its settings: whether the bundled coverage.py is used
 * (the default) instead of the interpreter's, and whether branch coverage is measured (off by default).
 */
@Service(Service.Level.PROJECT)
class PyCoverageOptionsProvider(private val project: Project) {
  var isUseBundledCoveragePy: Boolean
    get() = PropertiesComponent.getInstance(project).getValue("coverage.use.bundled")?.toBoolean() ?: true
    set(value) = PropertiesComponent.getInstance(project).setValue("coverage.use.bundled", value.toString())

  var branchCoverage: Boolean
    get() = PropertiesComponent.getInstance(project).getValue("coverage.branch")?.toBoolean() ?: false
    set(value) = PropertiesComponent.getInstance(project).setValue("coverage.branch", value.toString())

  companion object {
    @JvmStatic
    fun getInstance(project: Project): PyCoverageOptionsProvider = project.service()
  }
}
