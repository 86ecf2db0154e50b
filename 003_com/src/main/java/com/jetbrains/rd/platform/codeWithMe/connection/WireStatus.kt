package com.jetbrains.rd.platform.codeWithMe.connection

/** The state of a client's wire. */
sealed class WireStatus(private val text: String) {
  override fun toString(): String = text
}

object ConnectingStatus : WireStatus("connecting")
object ConnectedStatus : WireStatus("connected")
object ReconnectingStatus : WireStatus("reconnecting")
object DisconnectedStatus : WireStatus("disconnected")
