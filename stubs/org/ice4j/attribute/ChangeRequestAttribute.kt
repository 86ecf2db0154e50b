// Stand-in for the ICE library's CHANGE-REQUEST attribute: asks the server to answer from another address or port.
package org.ice4j.attribute

class ChangeRequestAttribute(val changeIp: Boolean = false, val changePort: Boolean = false) : Attribute(CHANGE_REQUEST) {
  override fun encodeValue(transactionId: ByteArray): ByteArray =
    byteArrayOf(0, 0, 0, ((if (changeIp) 4 else 0) or (if (changePort) 2 else 0)).toByte())
}
