package com.jetbrains.rd.platform.codeWithMe.settings

import com.jetbrains.thinclient.session.ConnectionSettings

/** Where a connection goes, as resolved from its settings. */
class ConnectionInfo(private val settings: ConnectionSettings) {
  val host: String get() = settings.url.host ?: ""
  val port: Int get() = settings.url.port

  fun settings(): ConnectionSettings = settings
}
