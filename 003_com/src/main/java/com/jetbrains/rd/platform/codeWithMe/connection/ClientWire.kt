package com.jetbrains.rd.platform.codeWithMe.connection

import com.jetbrains.rd.util.reactive.IPropertyView

/** One transport a client opened to the server; a client may open several and the server keeps one. */
interface ClientWire {
  fun name(): String

  /** What the client said about this wire in its handshake; null before the handshake. */
  fun descriptor(): WireDescriptor?

  /** The wire's status as it changes; null when the wire reports none. */
  fun statusFlow(): IPropertyView<WireStatus>?
}

/** The handshake data of a wire. */
class WireDescriptor(private val capabilities: WireCapabilities?) {
  fun capabilities(): WireCapabilities? = capabilities
}

/** What a wire can carry. */
class WireCapabilities(private val protocol: Boolean) {
  fun supportsProtocol(): Boolean = protocol
}
