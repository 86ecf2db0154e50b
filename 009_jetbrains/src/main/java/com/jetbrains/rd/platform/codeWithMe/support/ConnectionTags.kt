package com.jetbrains.rd.platform.codeWithMe.support

/** The connection has ended: the other side went away or the channel was closed. */
class ConnectionTags private constructor() : ConnectionState("Disconnected") {
  companion object {
    @JvmField
    val DISCONNECTED: ConnectionTags = ConnectionTags()

    @JvmField
    val INSTANCE: ConnectionTags = DISCONNECTED
  }
}
