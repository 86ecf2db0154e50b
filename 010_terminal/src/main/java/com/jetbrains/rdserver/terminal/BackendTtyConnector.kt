/*
 * Forwards every TtyConnector call to the wrapped connector. Each chunk of read text is also
 * published as UTF-8 bytes on output. Closing fires closed and ends a lifetime nested in the
 * project's lifetime. Both happen later on the application thread.
 */
package com.jetbrains.rdserver.terminal

import com.intellij.openapi.project.Project
import com.intellij.openapi.rd.defineNestedLifetime
import com.intellij.util.application
import com.intellij.util.io.toByteArray
import com.jediterm.core.util.TermSize
import com.jediterm.terminal.TtyConnector
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.lifetime.isNotAlive
import com.jetbrains.rd.util.reactive.Signal
import com.jetbrains.rd.util.reactive.fire
import org.jetbrains.plugins.terminal.ProxyTtyConnector

open class BackendTtyConnector(project: Project, override val connector: TtyConnector) : ProxyTtyConnector {
  /**
   * The lifetime is nested in the project's, so it also ends when the project's lifetime ends.
   */
  private val lifetimeDef: LifetimeDefinition = project.defineNestedLifetime()
  val output: Signal<List<Byte>> = Signal()
  val closed: Signal<Unit> = Signal()
  val lifetime: Lifetime = lifetimeDef.lifetime

  var sessionId: String? = null
    set(value) {
      // An error is logged only when a non-null id is replaced by a different non-null one.
      // Setting null or the same id is silent, and the new value is stored in every case.
      if (this.sessionId != null && value != null && value != this.sessionId) {
        LOG.error("Terminal already has ${this.sessionId} as session id, force reset session id to $value")
      }
      field = value
    }


  override fun close() {
    connector.close()
    // The liveness check means that after the first queued close has run, later closes do not fire
    // closed again. If the project's lifetime has already ended, closed never fires.
    application.invokeLater {
      if (lifetime.isNotAlive) return@invokeLater
      closed.fire()
      lifetimeDef.terminate()
    }
  }

  override fun resize(termSize: TermSize) {
    connector.resize(termSize)
  }

  override fun getName(): String {
    return connector.name
  }

  override fun isConnected(): Boolean {
    return connector.isConnected
  }

  override fun waitFor(): Int {
    return connector.waitFor()
  }

  override fun ready(): Boolean {
    return connector.ready()
  }

  override fun write(bytes: ByteArray) {
    connector.write(bytes)
  }

  override fun write(string: String) {
    connector.write(string)
  }

  override fun read(buf: CharArray, offset: Int, length: Int): Int {
    val read = connector.read(buf, offset, length)
    if (read > 0) {
      // The chars are re-encoded as UTF-8 whatever charset the connector uses. For example, one
      // char read as 'é' is published as two bytes. A return of zero or less publishes nothing.
      val buffer = Charsets.UTF_8.encode(buf.concatToString(offset, offset + read))
      val list = buffer.toByteArray().toList()
      output.fire(list)
    }
    return read
  }
}
