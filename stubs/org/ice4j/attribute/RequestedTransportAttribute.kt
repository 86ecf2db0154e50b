// Stand-in for the ICE library's REQUESTED-TRANSPORT attribute (TURN): the relay's protocol number (17, UDP) and three
// reserved bytes; decode.
package org.ice4j.attribute

import org.ice4j.StunException

class RequestedTransportAttribute(val protocol: Int = UDP) : Attribute(REQUESTED_TRANSPORT) {
  override fun encodeValue(transactionId: ByteArray): ByteArray = byteArrayOf(protocol.toByte(), 0, 0, 0)

  companion object {
    const val UDP: Int = 17

    fun decode(value: ByteArray): RequestedTransportAttribute =
      if (value.size == 4) RequestedTransportAttribute(value[0].toInt() and 0xff) else throw StunException("bad REQUESTED-TRANSPORT length")
  }
}
