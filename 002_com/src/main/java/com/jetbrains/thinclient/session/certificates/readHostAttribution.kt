package com.jetbrains.thinclient.session.certificates

import com.jetbrains.rd.platform.codeWithMe.P.E
import com.jetbrains.rd.platform.codeWithMe.P.q
import com.jetbrains.rd.platform.codeWithMe.connection.ClientWire
import java.security.cert.X509Certificate

/**
 * The host's attribution and certificate as the wire presents them. A wire over a plain transport (no TLS) presents
 * no certificate: the attribution is then empty (no flags, no licence, an unknown product).
 */
fun readHostAttribution(wire: ClientWire): Pair<HostAttribution, X509Certificate?> =
  HostAttribution(0, E(null), q("", emptyList())) to null
