package com.jetbrains.rd.platform.codeWithMe.network.turn.attribute

import org.ice4j.StunException
import org.ice4j.TransportAddress
import org.ice4j.attribute.Attribute
import org.ice4j.attribute.LifetimeAttribute
import org.ice4j.attribute.MappedAddressAttribute
import org.ice4j.message.Message

/** Reads the attributes of STUN and TURN answers. */
object TurnAttributeCollector {
  /** The address the server saw the request come from, as the answer's XOR-MAPPED-ADDRESS gives it. */
  fun getMappedAddress(message: Message): TransportAddress =
    (message.getAttribute(Attribute.XOR_MAPPED_ADDRESS) as? MappedAddressAttribute)?.address
    ?: throw StunException("the answer holds no mapped address")

  /** The relay the server opened for an allocation, as the answer's XOR-RELAYED-ADDRESS gives it. */
  fun getRelayedAddress(message: Message): TransportAddress =
    (message.getAttribute(Attribute.XOR_RELAYED_ADDRESS) as? MappedAddressAttribute)?.address
    ?: throw StunException("the answer holds no relayed address")

  /** The seconds the server grants an allocation, as the answer's LIFETIME gives it. */
  fun getLifetime(message: Message): Int =
    (message.getAttribute(Attribute.LIFETIME) as? LifetimeAttribute)?.lifetime
    ?: throw StunException("the answer holds no lifetime")
}
