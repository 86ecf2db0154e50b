// Stand-in for the Python plug-in's usage statistics of the data viewer (written to the log).
package com.jetbrains.python.debugger.statistics

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.Project

object PyDataViewerCollector {
  private val LOG = Logger.getInstance(PyDataViewerCollector::class.java)

  @JvmStatic
  fun logDataSlicingApplied(isNewTable: Boolean) = LOG.debug("slicing applied, new table: $isNewTable")

  @JvmStatic
  fun logDataFormattingApplied(isNewTable: Boolean) = LOG.debug("formatting applied, new table: $isNewTable")

  @JvmStatic
  fun logDataOpened(project: Project, type: String?, dimensions: Int?, rows: Int, columns: Int, isNewTable: Boolean) =
    LOG.debug("data opened: $type, $dimensions dimensions, $rows x $columns, new table: $isNewTable")
}
