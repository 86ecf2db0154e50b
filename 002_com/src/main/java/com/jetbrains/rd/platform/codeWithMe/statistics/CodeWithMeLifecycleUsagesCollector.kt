package com.jetbrains.rd.platform.codeWithMe.statistics

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.diagnostic.Logger
import java.util.concurrent.CopyOnWriteArrayList

/** Usage events of the client's connection life cycle: first connection and reconnections. */
object CodeWithMeLifecycleUsagesCollector {
  /** The events logged so far, newest last (what an upload of usage statistics would send). */
  val events: MutableList<String> = CopyOnWriteArrayList()

  object CodeWithMeLifecycleLogger {
    private val LOG = Logger.getInstance(CodeWithMeLifecycleUsagesCollector::class.java)

    private fun log(event: String) {
      LOG.info("usage event: $event")
      events.add(event)
    }

    fun onInitialConnectionSucceeded(isUnattended: Boolean, clientId: ClientId) =
      log("initial.connection.succeeded unattended=$isUnattended client=${clientId.value}")

    fun onInitialConnectionFailed(isUnattended: Boolean, clientId: ClientId) =
      log("initial.connection.failed unattended=$isUnattended client=${clientId.value}")

    fun onReconnectionFailed(host: String, isClient: Boolean, port: Int, pingDirect: Int, pingUiThread: Int) =
      log("reconnection.failed host=$host:$port client=$isClient ping=$pingDirect/$pingUiThread")

    fun onReconnectionSucceeded(usageKind: String, isClient: Boolean, connectionId: String, pingDirect: Long,
                                pingUiThread: Long, durationMs: Long) =
      log("reconnection.succeeded kind=$usageKind client=$isClient connection=$connectionId " +
          "ping=$pingDirect/$pingUiThread duration=${durationMs}ms")
  }
}
