package com.jetbrains.rd.platform.codeWithMe.portForwarding

/** How a port is made available between the backend and its clients. */
sealed class PortConfiguration {
  /** A backend port forwarded to every client. */
  object GlobalForwarding : PortConfiguration()

  /** A backend port forwarded to one client. */
  data class PerClientDirectForwarding(val clientId: String) : PortConfiguration()

  /** A client port forwarded back to the backend. */
  data class PerClientReversedForwarding(val clientId: String) : PortConfiguration()

  /** A backend port exposed under a public URL. */
  data class UrlExposure(val exposedUrl: String) : PortConfiguration()
}

fun PortConfiguration.isGlobalForwardedPort(): Boolean = this is PortConfiguration.GlobalForwarding
fun PortConfiguration.isPerClientDirectForwardedPort(): Boolean = this is PortConfiguration.PerClientDirectForwarding
fun PortConfiguration.isPerClientReversedForwardedPort(): Boolean = this is PortConfiguration.PerClientReversedForwarding
fun PortConfiguration.isExposedPort(): Boolean = this is PortConfiguration.UrlExposure
