package com.jetbrains.thinclient.session

import com.intellij.openapi.diagnostic.Logger
import kotlinx.coroutines.CoroutineScope

/** Notes, while the client reconnects, which settings it reconnects with. */
class ConnectionWatcher(settings: ConnectionSettings, scope: CoroutineScope) {
  init {
    LOG.info("reconnecting to ${settings.description()}")
  }

  private companion object {
    val LOG: Logger = Logger.getInstance(ConnectionWatcher::class.java)
  }
}
