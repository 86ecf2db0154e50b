// Stand-in for the ICE library's STUN attribute: a type and a value encoded as type, length, value padded to 4 bytes.
package org.ice4j.attribute

abstract class Attribute(val attributeType: Char) {
  abstract fun encodeValue(transactionId: ByteArray): ByteArray

  fun encode(transactionId: ByteArray): ByteArray {
    val value = encodeValue(transactionId)
    val padded = ByteArray(4 + (value.size + 3) / 4 * 4)
    padded[0] = (attributeType.code shr 8).toByte(); padded[1] = attributeType.code.toByte()
    padded[2] = (value.size shr 8).toByte(); padded[3] = value.size.toByte()
    value.copyInto(padded, 4)
    return padded
  }

  companion object {
    const val MAPPED_ADDRESS: Char = '\u0001'
    const val CHANGE_REQUEST: Char = '\u0003'
    const val XOR_MAPPED_ADDRESS: Char = '\u0020'
  }
}
