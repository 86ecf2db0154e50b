// Stand-in for the ICE library's socket address with its transport.
package org.ice4j

import java.net.InetSocketAddress

class TransportAddress(address: InetSocketAddress, val transport: Transport) : InetSocketAddress(address.address, address.port) {
  override fun toString(): String = "${super.toString()}/$transport"
}
