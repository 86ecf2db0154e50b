package com.jetbrains.rd.platform.codeWithMe.session

/** The state of a client session that waits for its protocol to be attached again. */
object AwaitingState {
  override fun toString() = "Awaiting"
}
