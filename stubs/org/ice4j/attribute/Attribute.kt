// Stand-in for the ICE library's STUN attribute: a type and a value encoded as type, length, value padded to 4 bytes;
// the STUN and TURN attribute types (MAPPED-ADDRESS, CHANGE-REQUEST, ERROR-CODE, CHANNEL-NUMBER, LIFETIME,
// XOR-PEER-ADDRESS, XOR-RELAYED-ADDRESS, REQUESTED-TRANSPORT, XOR-MAPPED-ADDRESS).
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
    const val ERROR_CODE: Char = '\u0009'
    const val CHANNEL_NUMBER: Char = '\u000C'
    const val LIFETIME: Char = '\u000D'
    const val XOR_PEER_ADDRESS: Char = '\u0012'
    const val XOR_RELAYED_ADDRESS: Char = '\u0016'
    const val REQUESTED_TRANSPORT: Char = '\u0019'
    const val XOR_MAPPED_ADDRESS: Char = '\u0020'
  }
}
