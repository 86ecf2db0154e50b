package com.jetbrains.rd.platform.codeWithMe.support

import com.jetbrains.rd.util.reactive.Property

/** A connection's state, starting as not yet connected; every change is told to its handlers. */
class ConnectionProperty : Property<ConnectionState>(NotConnected) {
  fun setFailed(state: FailedState) = set(state)

  /** The state before the connection's socket connects. */
  object NotConnected : ConnectionState("NotConnected")
}
