package com.jetbrains.rd.platform.codeWithMe.registry

import kotlin.time.Duration

/** The added one-way delay a wire holds its pings back by, to try the connection under lag. */
class PingDelayHandle {
  @Volatile
  var delay: Duration = Duration.ZERO
    private set

  fun setDelay(value: Duration) {
    delay = if (value.isNegative()) Duration.ZERO else value
  }
}
