// Stand-in for the host platform's hidden container that keeps components shown on a client "showing" on the backend.
package com.intellij.ide.ui

import com.intellij.openapi.project.Project
import javax.swing.JComponent
import javax.swing.JPanel

class ShowingContainer private constructor() {
  private val panel = JPanel()

  val components: List<JComponent> get() = panel.components.mapNotNull { it as? JComponent }

  fun add(component: JComponent) {
    panel.add(component)
  }

  fun remove(component: JComponent) {
    panel.remove(component)
  }

  companion object {
    private val containers = java.util.concurrent.ConcurrentHashMap<Any, ShowingContainer>()
    private val noProject = Any()

    @JvmStatic
    fun getInstance(project: Project?): ShowingContainer = containers.getOrPut(project ?: noProject) { ShowingContainer() }
  }
}
