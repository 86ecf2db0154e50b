// Stand-in for the ICE library's STUN message: a 20-byte header (type, length, magic cookie, transaction id)
// followed by attributes, encoded and decoded as on the wire; the STUN binding and TURN Allocate, Refresh and
// ChannelBind request, success and error types (a success answer sets class bit 0x0100, an error 0x0110).
package org.ice4j.message

import org.ice4j.StunException
import org.ice4j.attribute.Attribute
import org.ice4j.attribute.ChannelNumberAttribute
import org.ice4j.attribute.ErrorCodeAttribute
import org.ice4j.attribute.LifetimeAttribute
import org.ice4j.attribute.MappedAddressAttribute
import org.ice4j.attribute.RequestedTransportAttribute
import org.ice4j.stack.StunStack
import java.nio.ByteBuffer
import java.security.SecureRandom

open class Message(val messageType: Char) {
  var transactionID: ByteArray = ByteArray(12).also { SecureRandom().nextBytes(it) }
  private val attributes = LinkedHashMap<Char, Attribute>()

  fun putAttribute(attribute: Attribute) {
    attributes[attribute.attributeType] = attribute
  }

  fun getAttribute(type: Char): Attribute? = attributes[type]

  fun encode(stack: StunStack): ByteArray {
    val body = attributes.values.map { it.encode(transactionID) }
    val buffer = ByteBuffer.allocate(20 + body.sumOf { it.size })
    buffer.putShort(messageType.code.toShort()).putShort(body.sumOf { it.size }.toShort()).putInt(MAGIC_COOKIE).put(transactionID)
    body.forEach { buffer.put(it) }
    return buffer.array()
  }

  companion object {
    const val MAGIC_COOKIE: Int = 0x2112A442
    const val BINDING_REQUEST: Char = '\u0001'
    const val BINDING_SUCCESS_RESPONSE: Char = '\u0101'
    const val ALLOCATE_REQUEST: Char = '\u0003'
    const val ALLOCATE_RESPONSE: Char = '\u0103'
    const val REFRESH_REQUEST: Char = '\u0004'
    const val REFRESH_RESPONSE: Char = '\u0104'
    const val CHANNELBIND_REQUEST: Char = '\u0009'
    const val CHANNELBIND_RESPONSE: Char = '\u0109'

    @JvmStatic
    fun decode(bytes: ByteArray, offset: Int, length: Int): Message {
      if (length < 20) throw StunException("a STUN message is at least 20 bytes, got $length")
      val buffer = ByteBuffer.wrap(bytes, offset, length)
      val type = buffer.short.toInt() and 0xffff
      val bodyLength = buffer.short.toInt() and 0xffff
      if (type and 0xc000 != 0 || buffer.int != MAGIC_COOKIE || bodyLength != length - 20) throw StunException("not a STUN message")
      val message = Message(type.toChar())
      message.transactionID = ByteArray(12).also { buffer.get(it) }
      while (buffer.remaining() >= 4) {
        val attributeType = (buffer.short.toInt() and 0xffff).toChar()
        val size = buffer.short.toInt() and 0xffff
        if (buffer.remaining() < size) throw StunException("attribute longer than the message")
        val value = ByteArray(size).also { buffer.get(it) }
        buffer.position(minOf(buffer.limit(), buffer.position() + (4 - size % 4) % 4))
        when (attributeType) {
          Attribute.MAPPED_ADDRESS, in MappedAddressAttribute.XORED ->
            message.putAttribute(MappedAddressAttribute.decode(attributeType, value, message.transactionID))
          Attribute.LIFETIME -> message.putAttribute(LifetimeAttribute.decode(value))
          Attribute.CHANNEL_NUMBER -> message.putAttribute(ChannelNumberAttribute.decode(value))
          Attribute.REQUESTED_TRANSPORT -> message.putAttribute(RequestedTransportAttribute.decode(value))
          Attribute.ERROR_CODE -> message.putAttribute(ErrorCodeAttribute.decode(value))
        }
      }
      return message
    }
  }
}
