package com.jetbrains.thinclient.session

import com.jetbrains.rd.framework.Protocol
import com.jetbrains.rd.platform.codeWithMe.P.E
import com.jetbrains.rd.platform.codeWithMe.P.q
import com.jetbrains.rd.platform.codeWithMe.connection.ClientWire
import com.jetbrains.rd.platform.codeWithMe.settings.ConnectionInfo
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.thinclient.diagnostics.ProtocolPingTracker
import com.jetbrains.thinclient.session.certificates.HostAttribution
import java.security.cert.X509Certificate

/** A connection to a host once it is set up: its protocol, wire, settings and what the host's certificate says. */
class ConnectResult(
  private val lifetime: Lifetime,
  val protocol: Protocol,
  val listenerManager: ThinClientProtocolExtListenerManager,
  val connectionSettings: ConnectionSettings,
  val certificate: X509Certificate?,
  val attribution: HostAttribution,
  val wire: ClientWire,
  private val pingTracker: ProtocolPingTracker,
) {
  val license: E get() = attribution.license
  val productInfo: q get() = attribution.productInfo
  val connectionInfo: ConnectionInfo = ConnectionInfo(connectionSettings)

  fun lifetime(): Lifetime = lifetime

  fun pingTracker(): ProtocolPingTracker = pingTracker

  private val session = RemoteSession(connectionSettings.description(), wire.name(), com.jetbrains.thinclient.ThinClientId.getInstance())
  private val details = ConnectionDetails("${session.clientId().value}@${connectionSettings.description()}",
                                          if (connectionSettings.isUnattended()) "unattended" else "direct")

  fun session(): RemoteSession = session

  fun connectionDetails(): ConnectionDetails = details
}
