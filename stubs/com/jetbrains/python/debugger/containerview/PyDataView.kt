// Stand-in for the Python plug-in's data view settings of a project (kept in its PropertiesComponent).
package com.jetbrains.python.debugger.containerview

import com.intellij.ide.util.PropertiesComponent
import com.intellij.openapi.project.Project

object PyDataView {
  @JvmStatic
  fun isAutoResizeEnabled(project: Project): Boolean = PropertiesComponent.getInstance(project).getBoolean("python.debugger.dataview.autoresize", true)

  @JvmStatic
  fun isColoringEnabled(project: Project): Boolean = PropertiesComponent.getInstance(project).getBoolean("python.debugger.dataview.coloring", true)
}
