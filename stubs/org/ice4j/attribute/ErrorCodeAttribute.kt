// Stand-in for the ICE library's ERROR-CODE attribute: two reserved bytes, the class (hundreds) and number of the
// code, then the reason phrase in UTF-8; errorCode, reason, decode.
package org.ice4j.attribute

import org.ice4j.StunException

class ErrorCodeAttribute(val errorCode: Int, val reason: String) : Attribute(ERROR_CODE) {
  override fun encodeValue(transactionId: ByteArray): ByteArray =
    byteArrayOf(0, 0, (errorCode / 100).toByte(), (errorCode % 100).toByte()) + reason.toByteArray(Charsets.UTF_8)

  companion object {
    fun decode(value: ByteArray): ErrorCodeAttribute {
      if (value.size < 4) throw StunException("ERROR-CODE too short")
      val code = (value[2].toInt() and 7) * 100 + (value[3].toInt() and 0xff)
      return ErrorCodeAttribute(code, String(value, 4, value.size - 4, Charsets.UTF_8))
    }
  }
}
