package com.jetbrains.rdserver.toolWindow

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.components.service
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.wm.ToolWindow
import com.intellij.openapi.wm.ToolWindowFactory
import com.intellij.openapi.wm.ToolWindowManager
import com.intellij.openapi.wm.impl.ToolWindowManagerImpl
import com.jetbrains.ide.model.uiautomation.BeToolWindow
import com.jetbrains.ide.model.uiautomation.BeToolWindowState
import com.jetbrains.rd.util.lifetime.Lifetime
import java.util.concurrent.ConcurrentHashMap

/**
 * The tool window manager of one client in a project: the client's tool windows by id, each backed by its protocol
 * model, whose state the manager sets when a window is shown, activated or hidden for that client.
 */
internal class BackendServerToolWindowManager(val session: ClientProjectSession) : ToolWindowManagerImpl(session.project) {
  private val toolWindows = ConcurrentHashMap<String, BackendToolWindow>()
  private val models = ConcurrentHashMap<String, BeToolWindow>()

  /** Makes the client's tool window [id] shown by [model], its content made by [factory], for as long as [lifetime] lives. */
  fun registerToolWindow(id: String, model: BeToolWindow, factory: ToolWindowFactory?, lifetime: Lifetime): BackendToolWindow {
    val toolWindow = BackendToolWindow(id, session, model, factory, lifetime)
    models[id] = model
    toolWindows[id] = toolWindow
    lifetime.onTermination { unregisterToolWindow(id) }
    if (model.state.valueOrNull == null) model.state.set(BeToolWindowState.Hidden)
    ClientId.withClientId(session.clientId) { toolWindow.init() }
    return toolWindow
  }

  override fun getToolWindow(id: String): ToolWindow? = toolWindows[id]

  /** The host's own tool window [id] (the one the local frame shows), if registered. */
  fun getHostToolWindow(id: String): ToolWindow? = session.project.service<ToolWindowManager>().getToolWindow(id)

  fun isActiveToolWindow(id: String): Boolean = activeId == id && toolWindows.containsKey(id)

  override fun activateToolWindow(id: String, runnable: Runnable?, autoFocusContents: Boolean) {
    val model = models[id] ?: return
    toolWindows[id]?.createContentIfNeeded()
    activeId?.takeIf { it != id }?.let { models[it]?.state?.set(BeToolWindowState.Shown) }
    activeId = id
    model.state.set(BeToolWindowState.Active)
    runnable?.run()
  }

  override fun showToolWindow(id: String) {
    val model = models[id] ?: return
    toolWindows[id]?.createContentIfNeeded()
    if (model.state.valueOrNull != BeToolWindowState.Active) model.state.set(BeToolWindowState.Shown)
  }

  override fun hideToolWindow(id: String, hideSide: Boolean) {
    models[id]?.state?.set(BeToolWindowState.Hidden)
    if (activeId == id) activeId = null
  }

  override fun unregisterToolWindow(id: String) {
    models.remove(id)?.state?.set(BeToolWindowState.Hidden)
    toolWindows.remove(id)?.let { Disposer.dispose(it.disposable) }
    if (activeId == id) activeId = null
  }
}
