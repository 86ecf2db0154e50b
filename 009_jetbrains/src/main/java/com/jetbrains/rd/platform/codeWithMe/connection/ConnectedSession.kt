package com.jetbrains.rd.platform.codeWithMe.connection

import kotlinx.coroutines.flow.Flow

/** A created transport: frames go out through [send] and come in on [incoming]. */
interface FrameTransport {
  val incoming: Flow<Any>
  fun send(frame: Any)
}

/** A transport a creator made, with the handshake data its confirmation carries. */
class ConnectedSession(val name: String, val handshakeData: ByteArray, val transport: FrameTransport)
