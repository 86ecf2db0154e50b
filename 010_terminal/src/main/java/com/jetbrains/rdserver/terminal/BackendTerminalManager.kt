package com.jetbrains.rdserver.terminal

import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.project.Project
import com.intellij.terminal.ui.TerminalWidget
import com.jetbrains.rd.util.reactive.Property
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

internal val LOG: Logger = logger<BackendTerminalManager>()

/** Keeps the project's terminal sessions that remote clients can reach, by session id. */
@Service(Service.Level.PROJECT)
class BackendTerminalManager {
  /** On while a terminal is being created and bound, so binding does not run twice. */
  val terminalCreationInProcess: Property<Boolean> = Property(false)
  val terminals: MutableMap<String, BackendTtyConnector> = ConcurrentHashMap()
  private val nextId = AtomicInteger()

  companion object {
    fun getInstance(project: Project): BackendTerminalManager = project.service()

    /** Gives the widget's connector a session id and keeps it until the connector closes. */
    fun bindTerminal(project: Project, widget: TerminalWidget) {
      val connector = widget.ttyConnector as? BackendTtyConnector ?: return
      val manager = getInstance(project)
      val id = connector.sessionId ?: "terminal-${manager.nextId.incrementAndGet()}"
      connector.sessionId = id
      manager.terminals[id] = connector
      connector.closed.advise(connector.lifetime) { manager.terminals.remove(id) }
    }
  }
}
