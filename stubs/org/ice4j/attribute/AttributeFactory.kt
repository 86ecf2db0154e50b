// Stand-in for the ICE library's attribute factory.
package org.ice4j.attribute

import org.ice4j.TransportAddress

object AttributeFactory {
  @JvmStatic
  fun createChangeRequestAttribute(): ChangeRequestAttribute = ChangeRequestAttribute()

  @JvmStatic
  fun createXorMappedAddressAttribute(address: TransportAddress): MappedAddressAttribute =
    MappedAddressAttribute(address, Attribute.XOR_MAPPED_ADDRESS)
}
