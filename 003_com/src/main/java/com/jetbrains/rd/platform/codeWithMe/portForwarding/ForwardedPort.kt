package com.jetbrains.rd.platform.codeWithMe.portForwarding

/**
 * A forwarded port: [targetPortNumber] is the port connections go to, [counterpartPortNumber] the port
 * listening on the other side (client side for direct ports, backend side for reversed ones).
 */
data class ForwardedPort(
  val configuration: PortConfiguration,
  val targetPortNumber: Int,
  val counterpartPortNumber: Int?
)
