package com.jetbrains.thinclient.session

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.SequentialLifetimes
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.flow.StateFlow

/** Runs a connection for each new settings value; each one ends the connection before it. Never returns normally. */
class ConnectionInfoCollector(
  private val sequentialLifetimes: SequentialLifetimes,
  private val runConnection: suspend (Lifetime, ConnectionSettings) -> Unit,
) {
  suspend fun invoke(flow: StateFlow<ConnectionSettings>): Nothing {
    flow.collect { settings -> runConnection(sequentialLifetimes.next(), settings) }
    awaitCancellation()
  }
}
