package com.jetbrains.rdserver.session

import com.jetbrains.rd.platform.codeWithMe.connection.ClientWire
import com.jetbrains.rd.platform.codeWithMe.connection.ConnectedStatus
import com.jetbrains.rd.platform.codeWithMe.connection.DisconnectedStatus
import com.jetbrains.rd.platform.codeWithMe.connection.WireCapabilities
import com.jetbrains.rd.platform.codeWithMe.connection.WireDescriptor
import com.jetbrains.rd.platform.codeWithMe.connection.WireStatus
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.Property
import java.io.BufferedReader
import java.io.PrintWriter
import java.net.Socket

/** A client's wire over a socket: lines in both directions; its status turns disconnected when the client closes it. */
class SocketClientWire(private val socket: Socket, val reader: BufferedReader, capabilities: List<String>) : ClientWire {
  private val writer = PrintWriter(socket.getOutputStream(), true)
  private val descriptor = WireDescriptor(WireCapabilities("protocol" in capabilities))
  private val status = Property<WireStatus>(ConnectedStatus)

  override fun name(): String = "socket:${socket.port}"
  override fun descriptor(): WireDescriptor = descriptor
  override fun statusFlow(): IPropertyView<WireStatus> = status

  fun send(line: String) = writer.println(line)

  /** Reads the client's lines, answering each with [answer], until the client closes the wire. */
  fun serve(answer: (String) -> String) {
    try {
      while (true) {
        val line = reader.readLine() ?: break
        send(answer(line))
      }
    }
    catch (_: java.io.IOException) {
    }
    close()
  }

  fun close() {
    runCatching { socket.close() }
    status.value = DisconnectedStatus
  }
}
