package com.jetbrains.thinclient.session

import com.jetbrains.rd.platform.codeWithMe.connection.transport.channel.TransportConnector
import com.jetbrains.rd.util.lifetime.Lifetime
import java.net.Socket

/** Opens the transport of a reconnection: the channels a session protocol is then built on. */
object ConnectionTransport {
  class Result(private val channels: List<Socket>) {
    fun channels(): List<Socket> = channels
  }

  suspend fun connect(lifetime: Lifetime, settings: ConnectionSettings, previous: Result?): Result {
    val connector = TransportConnector(lifetime)
    connector.configure(settings)
    return Result(listOf(connector.connect(lifetime).channel()))
  }
}
