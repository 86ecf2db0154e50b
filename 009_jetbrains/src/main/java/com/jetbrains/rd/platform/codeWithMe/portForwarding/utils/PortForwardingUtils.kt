package com.jetbrains.rd.platform.codeWithMe.portForwarding.utils

import com.jetbrains.codeWithMe.model.RdConnection
import com.jetbrains.codeWithMe.model.RdPortState
import com.jetbrains.codeWithMe.model.RdSocketAddress
import com.jetbrains.rd.util.reactive.IScheduler
import java.net.InetSocketAddress

/** A port state for logs: "LISTENING on host:port" (with the error, if any). */
fun RdPortState.readable(): String =
  state.name + (socketAddress?.let { " on ${it.host}:${it.port}" } ?: "") + (error?.let { " ($it)" } ?: "")

/** Makes the connection's model handlers run on [scheduler]. */
fun RdConnection.setScheduler(scheduler: IScheduler) {
  this.scheduler = scheduler
}

fun InetSocketAddress.toRdSocketAddress(): RdSocketAddress = RdSocketAddress(address.hostAddress, port)

fun RdSocketAddress.toSocketAddress(): InetSocketAddress = InetSocketAddress(host, port)
