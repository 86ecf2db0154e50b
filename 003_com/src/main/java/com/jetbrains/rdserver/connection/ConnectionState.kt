package com.jetbrains.rdserver.connection

/** The server's decision on a client that asked to connect. */
enum class ConnectionState {
  ACCEPTED, DECLINED, GUEST_LIMIT_REACHED, PASSWORD_REQUIRED;

  companion object {
    /** The marker of the last action the connection state was set after. */
    @Volatile
    var lastMarker: String? = null
      private set

    fun setMarker(value: String) {
      lastMarker = value
    }
  }
}
