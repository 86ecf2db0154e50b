// Stand-in for the ICE library's CHANNEL-NUMBER attribute (TURN): a 16-bit channel number and two reserved bytes;
// decode.
package org.ice4j.attribute

import org.ice4j.StunException

class ChannelNumberAttribute(val channelNumber: Int) : Attribute(CHANNEL_NUMBER) {
  override fun encodeValue(transactionId: ByteArray): ByteArray =
    byteArrayOf((channelNumber shr 8).toByte(), channelNumber.toByte(), 0, 0)

  companion object {
    fun decode(value: ByteArray): ChannelNumberAttribute =
      if (value.size == 4) ChannelNumberAttribute(((value[0].toInt() and 0xff) shl 8) or (value[1].toInt() and 0xff))
      else throw StunException("bad CHANNEL-NUMBER length")
  }
}
