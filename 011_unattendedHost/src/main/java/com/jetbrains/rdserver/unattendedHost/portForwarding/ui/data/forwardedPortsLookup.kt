package com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data

import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rdserver.portForwarding.internal.ForwardedPortsFilter

/** The [ports] that already take [portNumber] on the backend. */
internal fun ForwardedPortsFilter.filterBackendForwardedPorts(ports: List<ForwardedPort>, portNumber: Int): List<ForwardedPort> =
  ports.filterBackendForwardedPorts(portNumber)

/** The [ports] that already take [portNumber] on the client. */
internal fun ForwardedPortsFilter.filterFrontendForwardedPorts(ports: List<ForwardedPort>, portNumber: Int): List<ForwardedPort> =
  ports.filterFrontendForwardedPorts(portNumber)
