package com.jetbrains.rd.platform.codeWithMe.connection

import com.jetbrains.rd.framework.IWire
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.IScheduler
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.map

/** One transport a client opened to the server; a client may open several and the server keeps one. */
interface ClientWire : IWire {
  fun name(): String

  /** What the client said about this wire in its handshake; null before the handshake. */
  fun descriptor(): WireDescriptor?

  /** The wire's status as it changes; null when the wire reports none. */
  fun statusFlow(): IPropertyView<WireStatus>?

  /** Whether the wire is connected, from its status (always false when it reports none). */
  override val connected: IPropertyView<Boolean>
    get() = statusFlow()?.map { it == ConnectedStatus } ?: Property(false)

  /** Where the wire's protocol runs queued actions (here: at once, on the calling thread). */
  fun scheduler(): IScheduler = IScheduler { it() }
}

/** The handshake data of a wire. */
class WireDescriptor(private val capabilities: WireCapabilities?) {
  fun capabilities(): WireCapabilities? = capabilities
}

/** What a wire can carry. */
class WireCapabilities(private val protocol: Boolean) {
  fun supportsProtocol(): Boolean = protocol
}
