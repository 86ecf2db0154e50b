package com.jetbrains.rd.platform.codeWithMe.session.protocol.impl

import com.jetbrains.rd.framework.Protocol
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import java.net.Socket

/** Builds a session protocol over the channels a transport opened; the protocol ends with its own lifetime. */
class ProtocolBuilder(private val lifetime: Lifetime) {
  private var channels: List<Socket> = emptyList()

  fun setChannels(channels: List<Socket>) {
    this.channels = channels
  }

  fun build(protocolLifetime: Lifetime): SessionProtocol {
    check(channels.isNotEmpty()) { "no channels to build the protocol on" }
    return SessionProtocol("session ${channels.first().port}", protocolLifetime.createNested(), channels)
  }
}

/** A session protocol over transport channels; terminating its lifetime closes them. */
class SessionProtocol(name: String, private val handle: LifetimeDefinition, val channels: List<Socket>) : Protocol(name) {
  init {
    handle.onTermination { channels.forEach { runCatching { it.close() } } }
  }

  fun lifetimeHandle(): LifetimeDefinition = handle
}
