package com.jetbrains.rd.platform.codeWithMe.connection.transport.channel

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.thinclient.session.ConnectionSettings
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.net.InetSocketAddress
import java.net.Socket

/**
 * Opens the transport a connection link points at: a TCP socket to the link's host and port. The socket is closed
 * when the transport's lifetime ends.
 */
class TransportConnector(private val transportLifetime: Lifetime) {
  private var settings: ConnectionSettings? = null

  fun configure(settings: ConnectionSettings) {
    this.settings = settings
  }

  /** Connects; a refused connection throws (and may be retried by the caller). */
  suspend fun connect(connectionLifetime: Lifetime): TransportInfo {
    val url = checkNotNull(settings) { "transport not configured" }.url
    require(!url.host.isNullOrEmpty() && url.port > 0) { "no host and port in $url" }
    val socket = withContext(Dispatchers.IO) {
      Socket().apply { connect(InetSocketAddress(url.host, url.port), TIMEOUT_MS) }
    }
    transportLifetime.onTermination { runCatching { socket.close() } }
    connectionLifetime.onTermination { runCatching { socket.close() } }
    return TransportInfo("${url.host}:${url.port}", socket)
  }

  private companion object {
    val TIMEOUT_MS: Int = Integer.getInteger("thinclient.connect.timeout.ms", 5000)
  }
}
