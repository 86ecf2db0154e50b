// Stand-in for the ICE library's LIFETIME attribute (TURN): the seconds an allocation lives, a 32-bit number; decode.
package org.ice4j.attribute

import org.ice4j.StunException
import java.nio.ByteBuffer

class LifetimeAttribute(val lifetime: Int) : Attribute(LIFETIME) {
  override fun encodeValue(transactionId: ByteArray): ByteArray = ByteBuffer.allocate(4).putInt(lifetime).array()

  companion object {
    fun decode(value: ByteArray): LifetimeAttribute =
      if (value.size == 4) LifetimeAttribute(ByteBuffer.wrap(value).int) else throw StunException("bad LIFETIME length")
  }
}
