package com.jetbrains.rd.platform.codeWithMe.monitor

import com.jetbrains.rd.platform.codeWithMe.support.ConnectionState

/**
 * The session's view of its connections: the main [channel] and an [alternateChannel] kept ready to take over.
 * [checkConnection] asks the main channel whether it is still up and records the state it is in.
 */
class ConnectionModel(val channel: Connection, val alternateChannel: Connection, private val probe: (Connection) -> ConnectionState? = { null }) {
  private val checks = java.util.concurrent.atomic.AtomicInteger()

  val checkCount: Int get() = checks.get()

  fun checkConnection() {
    checks.incrementAndGet()
    probe(channel)?.let { channel.connected.set(it) }
    ConnectionState.setCurrent(channel.connected.value)
  }
}
