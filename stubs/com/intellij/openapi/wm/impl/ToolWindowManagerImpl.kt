// Stand-in for the host platform's ToolWindowManagerImpl: one tool window per <toolWindow id=".."/> the loaded
// descriptors register, made on first request; the last one activated is the active one.
package com.intellij.openapi.wm.impl

import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.wm.ToolWindow
import com.intellij.openapi.wm.ToolWindowManager
import java.util.concurrent.ConcurrentHashMap

open class ToolWindowManagerImpl(val project: Project) : ToolWindowManager() {
  private val windows = ConcurrentHashMap<String, ToolWindow>()

  @Volatile
  protected var activeId: String? = null

  override fun getToolWindow(id: String): ToolWindow? {
    windows[id]?.let { return it }
    if (launcher.Descriptors.extensions("com.intellij.toolWindow").none { it.attributes["id"] == id }) return null
    return windows.computeIfAbsent(id) { ToolWindowImpl(project, it) }
  }

  override fun unregisterToolWindow(id: String) {
    windows.remove(id)?.let { Disposer.dispose(it.disposable) }
    if (activeId == id) activeId = null
  }

  open fun activateToolWindow(id: String, runnable: Runnable?, autoFocusContents: Boolean) {
    val window = getToolWindow(id) ?: return
    activeId = id
    window.show(runnable)
  }

  open fun showToolWindow(id: String) {
    getToolWindow(id)?.show(null)
  }

  open fun hideToolWindow(id: String, hideSide: Boolean) {
    getToolWindow(id)?.hide(null)
    if (activeId == id) activeId = null
  }
}
