// Stand-in for the ICE library's MAPPED-ADDRESS attribute (and, xored, XOR-MAPPED-ADDRESS, XOR-PEER-ADDRESS and
// XOR-RELAYED-ADDRESS): family, port, address; decode.
package org.ice4j.attribute

import org.ice4j.StunException
import org.ice4j.Transport
import org.ice4j.TransportAddress
import org.ice4j.message.Message
import java.net.InetAddress
import java.net.InetSocketAddress

open class MappedAddressAttribute(val address: TransportAddress, type: Char = MAPPED_ADDRESS) : Attribute(type) {
  private val xored get() = attributeType in XORED

  override fun encodeValue(transactionId: ByteArray): ByteArray {
    val raw = address.address.address
    val value = ByteArray(4 + raw.size)
    value[1] = if (raw.size == 4) 1 else 2
    val port = if (xored) address.port xor (Message.MAGIC_COOKIE ushr 16) else address.port
    value[2] = (port shr 8).toByte(); value[3] = port.toByte()
    val mask = mask(transactionId)
    raw.forEachIndexed { i, b -> value[4 + i] = if (xored) (b.toInt() xor mask[i].toInt()).toByte() else b }
    return value
  }

  companion object {
    val XORED: Set<Char> = setOf(XOR_MAPPED_ADDRESS, XOR_PEER_ADDRESS, XOR_RELAYED_ADDRESS)

    private fun mask(transactionId: ByteArray): ByteArray {
      val cookie = Message.MAGIC_COOKIE
      return byteArrayOf((cookie ushr 24).toByte(), (cookie ushr 16).toByte(), (cookie ushr 8).toByte(), cookie.toByte()) + transactionId
    }

    fun decode(type: Char, value: ByteArray, transactionId: ByteArray): MappedAddressAttribute {
      val length = when (value.getOrNull(1)?.toInt()) { 1 -> 4; 2 -> 16; else -> throw StunException("bad address family") }
      if (value.size < 4 + length) throw StunException("address attribute too short")
      val xored = type in XORED
      var port = ((value[2].toInt() and 0xff) shl 8) or (value[3].toInt() and 0xff)
      if (xored) port = port xor (Message.MAGIC_COOKIE ushr 16)
      val mask = mask(transactionId)
      val raw = ByteArray(length) { i -> if (xored) (value[4 + i].toInt() xor mask[i].toInt()).toByte() else value[4 + i] }
      return MappedAddressAttribute(TransportAddress(InetSocketAddress(InetAddress.getByAddress(raw), port), Transport.UDP), type)
    }
  }
}
