package com.jetbrains.rd.platform.codeWithMe.P

/** The client's link state: whether a new link is pending and whether a connection is being set up. */
class Z {
  object L {
    private val INSTANCE = Z()

    @JvmStatic
    fun L(): Z = INSTANCE
  }

  @Volatile
  var isLinkPending: Boolean = false
    private set

  @Volatile
  var isConnecting: Boolean = false
    private set

  /** A new link arrived (true) or was taken up (false). */
  fun P(pending: Boolean) {
    isLinkPending = pending
  }

  /** A connection is being set up (true) or has been set up (false). */
  fun L(value: Boolean) {
    isConnecting = value
  }
}
