package com.jetbrains.thinclient.session.settings

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds

/** The pause between two connection attempts, from the System property `thinclient.connect.retry.delay.ms`. */
class ReconnectPolicyHolder private constructor() {
  private val delay = MutableStateFlow(java.lang.Long.getLong("thinclient.connect.retry.delay.ms", 1000L).milliseconds)

  fun retryDelay(): StateFlow<Duration> = delay

  fun setRetryDelay(value: Duration) {
    delay.value = value
  }

  companion object {
    @JvmStatic
    val current: ReconnectPolicyHolder = ReconnectPolicyHolder()
  }
}
