package com.jetbrains.rd.platform.codeWithMe.monitor

import com.jetbrains.rd.platform.codeWithMe.support.ConnectionState

/** The log line for a connection's state change: "Connecting -> Disconnected", or the first state alone. */
internal fun describeStateChange(prev: ConnectionState?, head: ConnectionState): String =
  if (prev == null) "state: $head" else "state: $prev -> $head"
