package com.jetbrains.thinclient.connection.state

import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind
import com.jetbrains.thinclient.connection.ConnectionCode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/** Holds the client's connection state and what happens when a session ends with an exit code. */
abstract class BaseConnectionStateHandler(protected val scope: CoroutineScope) {
  private val state = MutableStateFlow<ConnectionStateKind>(ConnectionStateKind.NotConnected)

  /** Exit codes handed to [dispatchCode], in order. */
  val dispatchedCodes: MutableList<Int> = java.util.concurrent.CopyOnWriteArrayList()

  val connectionState: StateFlow<ConnectionStateKind> get() = state.asStateFlow()

  open suspend fun setConnectionState(newState: ConnectionStateKind) {
    LOG.info("connection state: $newState")
    state.value = newState
  }

  fun toConnectionCode(exitCode: Int): ConnectionCode = ConnectionCode.fromExitCode(exitCode)

  /** Ends the client session with the exit code (the launcher's host stays up; the code is recorded). */
  open fun dispatchCode(exitCode: Int) {
    LOG.info("session ends with exit code $exitCode (${toConnectionCode(exitCode)})")
    dispatchedCodes.add(exitCode)
  }

  companion object {
    private val LOG = Logger.getInstance(BaseConnectionStateHandler::class.java)
  }
}
