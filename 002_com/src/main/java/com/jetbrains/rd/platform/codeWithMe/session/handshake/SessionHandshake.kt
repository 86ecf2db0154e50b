package com.jetbrains.rd.platform.codeWithMe.session.handshake

import com.intellij.codeWithMe.ClientId
import com.jetbrains.rd.platform.codeWithMe.session.protocol.impl.SessionProtocol

/** What the host answers when a client asks to go on with its session. */
sealed class SessionInitialModel

/** The host still holds the client's session; the client attaches the new protocol to it. */
object SessionRestored : SessionInitialModel()

/** The host has ended the client's session. */
object SessionTerminated : SessionInitialModel()

/**
 * Asks the host over the protocol's first channel whether the client's session goes on: sends
 * `RESTORE <client id> <environment>` and reads `RESTORED` or `TERMINATED`; null when the host answers nothing else.
 */
object SessionHandshake {
  fun perform(clientId: ClientId, descriptor: String, protocol: SessionProtocol): SessionInitialModel? {
    val socket = protocol.channels.first()
    val writer = socket.getOutputStream().bufferedWriter()
    writer.write("RESTORE ${clientId.value} $descriptor\n")
    writer.flush()
    val input = socket.getInputStream() // read byte by byte: what follows the answer line belongs to the protocol
    return when (generateSequence { input.read().takeIf { it != -1 && it != '\n'.code } }.map { it.toChar() }.joinToString("")) {
      "RESTORED" -> SessionRestored
      "TERMINATED" -> SessionTerminated
      else -> null
    }
  }
}
