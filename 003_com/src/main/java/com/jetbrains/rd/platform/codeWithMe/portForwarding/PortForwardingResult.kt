package com.jetbrains.rd.platform.codeWithMe.portForwarding

/** Why a port cannot be forwarded; the message says it to the user. */
sealed class PortForwardingResult(val message: String) {
  data class PortAlreadyForwarded(val port: Int) : PortForwardingResult("Port $port is already forwarded")

  data class CyclicForwardingError(val port: Int) : PortForwardingResult("Forwarding port $port would loop back to itself")

  data class PortOutOfValidRange(val port: Int, val validRange: IntRange) :
    PortForwardingResult("Port $port is outside the valid range $validRange")

  override fun toString(): String = message
}
