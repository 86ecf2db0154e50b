package com.jetbrains.rd.platform.codeWithMe.connection.transport.channel

import java.net.Socket

/** An open transport to the host: its name (the address it reaches) and the socket under it. */
class TransportInfo(val name: String, private val socket: Socket) {
  fun channel(): Socket = socket
}
