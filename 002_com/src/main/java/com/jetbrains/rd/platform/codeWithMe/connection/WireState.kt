package com.jetbrains.rd.platform.codeWithMe.connection

/** Where a client's wire to the host stands. */
sealed class WireState

/** The wire has not yet heard back from the host. */
object WireNotStarted : WireState() {
  override fun toString() = "NotStarted"
}

/** The host accepted the client; the wire carries the session. */
object WireConnected : WireState() {
  override fun toString() = "Connected"
}

/** The host closed the wire before deciding. */
object WireAborted : WireState() {
  override fun toString() = "Aborted"
}

/** The host turned the client away, saying why. */
class WireRejected(private val reason: String) : WireState() {
  fun reason(): String = reason
  override fun toString() = "Rejected($reason)"
}

/** The wire broke. */
class WireFailed(private val cause: Throwable) : WireState() {
  fun cause(): Throwable = cause
  override fun toString() = "Failed(${cause.message})"
}
