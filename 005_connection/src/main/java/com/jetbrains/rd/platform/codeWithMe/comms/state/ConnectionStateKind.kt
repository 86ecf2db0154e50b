package com.jetbrains.rd.platform.codeWithMe.comms.state

import com.jetbrains.rd.platform.codeWithMe.connection.RejectReason

/** The state of the connection between the client and the host. */
sealed class ConnectionStateKind {
  object NotConnected : ConnectionStateKind()
  object Connecting : ConnectionStateKind()
  object Connected : ConnectionStateKind()
  object Closed : ConnectionStateKind()
  data class Faulted(val error: Throwable? = null) : ConnectionStateKind()
  data class Declined(val reason: RejectReason) : ConnectionStateKind()
  data class Terminated(val exitCode: Int, val message: String?) : ConnectionStateKind()

  override fun toString(): String = javaClass.simpleName
}
