package com.jetbrains.rdserver.portForwarding

/** Limits that apply to every forwarded port. */
object PortForwardingConfiguration {
  /** Port numbers that may be forwarded. */
  val validPortsRange: IntRange = 1..65535
}
