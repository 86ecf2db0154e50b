package com.jetbrains.rd.platform.codeWithMe.core.settings

import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds

/**
 * The client's connection timeouts, read from system properties in milliseconds:
 * "rd.client.connectionTimeoutMs" (a created transport's first frame) and
 * "rd.client.transportCreationTimeoutMs" (all creators together).
 */
object ConnectionRegistry {
  class DurationSetting(private val key: String, private val default: Duration) {
    val value: Duration get() = System.getProperty(key)?.toLongOrNull()?.milliseconds ?: default
  }

  object ClientSettings {
    val connectionTimeout = DurationSetting("rd.client.connectionTimeoutMs", 10_000.milliseconds)
    val transportCreationTimeout = DurationSetting("rd.client.transportCreationTimeoutMs", 30_000.milliseconds)
  }
}
