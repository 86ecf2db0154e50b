package com.jetbrains.thinclient.connection

/** How a client session ended; the exit code is what the client process exits with. */
enum class ConnectionCode(val exitCode: Int) {
  EXIT(0),
  CONNECTION_ERROR(1),
  TERMINATE_ERROR(2),
  FORCED_DISCONNECT(3),
  PORT_FORWARDING_ENDED(4),
  OTHER_CONTROLLER_LAUNCHED(5),
  GUEST_LIMIT_REACHED(6),
  INVALID_TOKEN(7),
  NO_RETRIES_LEFT(8),
  SESSION_NOT_FOUND(9),
  CONNECTION_DECLINED(10),
  FREE_SESSION_ENDED(11),
  GUEST_KICKED(12),
  SESSION_ENDED_BY_HOST(13),
  HOST_EXITTING(14);

  companion object {
    /** The code for an exit code; an unknown one counts as a connection error. */
    @JvmStatic
    fun fromExitCode(exitCode: Int): ConnectionCode = entries.firstOrNull { it.exitCode == exitCode } ?: CONNECTION_ERROR
  }
}
