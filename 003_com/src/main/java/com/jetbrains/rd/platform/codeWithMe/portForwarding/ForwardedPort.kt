package com.jetbrains.rd.platform.codeWithMe.portForwarding

/**
 * A forwarded port: [targetPortNumber] is the port connections go to, [counterpartPortNumber] the port
 * listening on the other side (client side for direct ports, backend side for reversed ones).
 */
data class ForwardedPort(
  val configuration: PortConfiguration,
  val targetPortNumber: Int,
  val counterpartPortNumber: Int?
) {
  /** How the port is shown: its name, description, and an icon and tooltip overriding the status ones. */
  val presentation: ForwardedPortPresentation = ForwardedPortPresentation()
}
