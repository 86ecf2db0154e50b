package com.jetbrains.rd.platform.codeWithMe.registry

import com.jetbrains.rd.platform.codeWithMe.support.ClosingState
import com.jetbrains.rd.platform.codeWithMe.support.ConnectionState
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.Property

/** A wire's session: its connection state, whether it is connected, and the connected session's ping delay. */
class WireSession {
  val connectionState: IProperty<ConnectionState> = Property(ClosingState)
  val connected: IProperty<Boolean> = Property(false)

  @Volatile
  var connectedSession: ConnectedWireSession? = null

  /** The session as it is while connected. */
  class ConnectedWireSession(val pingDelayHandle: PingDelayHandle?)
}
