package com.jetbrains.thinclient.session.state

import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind
import com.jetbrains.thinclient.connection.state.BaseConnectionStateHandler
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The client's connection state as the connection flow sets it; the handler that shows the state to the user
 * (005's connection-state handler) is told of every change once it is attached.
 */
object ConnectionStates {
  private val state = MutableStateFlow<ConnectionStateKind>(ConnectionStateKind.NotConnected)

  @Volatile
  var handler: BaseConnectionStateHandler? = null

  val current: StateFlow<ConnectionStateKind> get() = state

  /** Used by the connect-and-retry loop. */
  val tracker: Sink = Sink()

  /** Used by the reconnect loop. */
  val stateHandler: Sink = Sink()

  class Sink internal constructor() {
    suspend fun setState(kind: ConnectionStateKind) {
      state.value = kind
      handler?.setConnectionState(kind)
    }

    suspend fun applyState(kind: ConnectionStateKind) = setState(kind)
  }
}
