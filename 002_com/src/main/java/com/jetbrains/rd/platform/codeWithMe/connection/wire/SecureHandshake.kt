package com.jetbrains.rd.platform.codeWithMe.connection.wire

import com.intellij.codeWithMe.ClientId
import com.jetbrains.rd.platform.codeWithMe.connection.transport.channel.TransportInfo
import com.jetbrains.rd.platform.codeWithMe.connection.wire.registry.WireRegistry

/** How the transport-level handshake ended. */
sealed class HandshakeResult

object HandshakeSucceeded : HandshakeResult()

class HandshakeFailed(val reason: String) : HandshakeResult()

/**
 * The transport-level handshake: the transport must be open, and this client must not already hold an active wire
 * in the registry (a second wire of one client is refused). Null when the transport was already closed.
 */
object SecureHandshake {
  fun perform(clientId: ClientId, registry: WireRegistry, transport: TransportInfo): HandshakeResult? {
    val socket = transport.channel()
    if (socket.isClosed) return null
    if (!socket.isConnected) return HandshakeFailed("not connected")
    if (registry.hasActive(clientId)) return HandshakeFailed("client ${clientId.value} already has an active wire")
    return HandshakeSucceeded
  }
}
