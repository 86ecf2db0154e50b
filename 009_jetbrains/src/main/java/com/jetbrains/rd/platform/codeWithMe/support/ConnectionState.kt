package com.jetbrains.rd.platform.codeWithMe.support

import com.intellij.openapi.diagnostic.Logger

/** A connection's state as the connection monitor follows it. */
abstract class ConnectionState(val name: String) {
  override fun toString(): String = name

  companion object {
    private val LOG = Logger.getInstance(ConnectionState::class.java)

    @Volatile
    private var currentState: ConnectionState? = null

    /** The state of the session's current connection, or null when no connection is followed. */
    fun current(): ConnectionState? = currentState

    fun setCurrent(state: ConnectionState?) {
      currentState = state
    }

    fun log(message: String) {
      LOG.info("connection state: ${currentState ?: "(none)"} $message")
    }
  }
}
