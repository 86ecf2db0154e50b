package com.jetbrains.rd.platform.codeWithMe.connection.settings

import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds

/** The client's connection timings the settings tab edits: read from system properties (milliseconds), changeable at run time. */
object ConnectionRegistry {
  class DurationSetting(val name: String, private val key: String, private val default: Duration) {
    @Volatile
    private var override: Duration? = null

    val value: Duration get() = override ?: System.getProperty(key)?.toLongOrNull()?.milliseconds ?: default

    fun set(duration: Duration) {
      override = duration
    }
  }

  object ClientSettings {
    val connectionIdleTimeout = DurationSetting("Connection idle timeout", "rd.client.connectionIdleTimeoutMs", 30.seconds)
    val pingsInterval = DurationSetting("Pings interval", "rd.client.pingsIntervalMs", 1.seconds)
    val transportLifetimeTerminationDelay =
      DurationSetting("Transport termination delay", "rd.client.transportLifetimeTerminationDelayMs", 5.seconds)

    fun setIdleTimeout(duration: Duration) = connectionIdleTimeout.set(duration)
    fun setPingsInterval(duration: Duration) = pingsInterval.set(duration)
    fun setTransportLifetimeTerminationDelay(duration: Duration) = transportLifetimeTerminationDelay.set(duration)
  }
}
