package com.jetbrains.rd.platform.codeWithMe.portForwarding.socket

/** The state of a forwarded port's listening socket. */
sealed class ServerSocketPortState {
  data class Assigned(val port: Int) : ServerSocketPortState()
  data class FailedToAssign(val reason: String) : ServerSocketPortState()
  object NotAssigned : ServerSocketPortState()
}
