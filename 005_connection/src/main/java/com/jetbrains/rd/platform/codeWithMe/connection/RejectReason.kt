package com.jetbrains.rd.platform.codeWithMe.connection

/** Why the host refused a client's connection. */
enum class RejectReason {
  UserDeclined,
  GuestLimitReached,
  OtherControllerLaunched,
  Unknown,
}
