package com.jetbrains.rd.platform.codeWithMe.support

/** Stages of a wire's life as the connection settings tab shows them. */
enum class WireState {
  ConnectingState,
  ConnectedState,
  ClosingState,
  ClosedState,
}
