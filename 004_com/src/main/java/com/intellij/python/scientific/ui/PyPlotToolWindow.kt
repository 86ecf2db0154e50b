package com.intellij.python.scientific.ui

import com.intellij.openapi.components.Service
import com.intellij.openapi.project.Project

/** The project's plots tool window: the plots shown so far, by index. */
@Service(Service.Level.PROJECT)
class PyPlotToolWindow {
  /** The index of the last plot shown; a new run's plots go on from it. */
  var lastPlotIndex: Int = 0

  companion object {
    @JvmStatic
    fun getInstance(project: Project): PyPlotToolWindow = project.getService(PyPlotToolWindow::class.java)
  }
}
