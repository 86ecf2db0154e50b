package com.jetbrains.thinclient.session.reconnect

import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds

/** The pause before the client reconnects after a drop, from the System property `thinclient.reconnect.delay.ms`. */
class ReconnectPolicyHolder(val retryDelay: Duration) {
  companion object {
    @JvmStatic
    fun get(): ReconnectPolicyHolder =
      ReconnectPolicyHolder(java.lang.Long.getLong("thinclient.reconnect.delay.ms", 1000L).milliseconds)
  }
}
