package com.jetbrains.rd.platform.codeWithMe.support

/** The connection's socket is connected and the session is being set up on it. */
class ConnectingState private constructor() : ConnectionState("Connecting") {
  companion object {
    @JvmField
    val INSTANCE: ConnectingState = ConnectingState()
  }
}
