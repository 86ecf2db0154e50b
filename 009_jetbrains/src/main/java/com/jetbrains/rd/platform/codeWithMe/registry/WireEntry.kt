package com.jetbrains.rd.platform.codeWithMe.registry

import com.intellij.codeWithMe.ClientId

/** One client's wire: whose it is, its transports' session and the delay its pings are held back by. */
class WireEntry(val clientId: ClientId) {
  val transports: Transports = Transports()
  val pingDelayHandle: PingDelayHandle = PingDelayHandle()

  class Transports {
    val session: WireSession = WireSession()
  }
}
