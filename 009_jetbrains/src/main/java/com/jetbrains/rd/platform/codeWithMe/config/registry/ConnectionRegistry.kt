package com.jetbrains.rd.platform.codeWithMe.config.registry

import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds

/** Connection settings read where they are used; the termination timeout comes from "rd.client.terminationTimeoutMs". */
object ConnectionRegistry {
  object ClientSettings {
    class DurationValue(private val key: String, private val default: Duration) {
      fun currentValue(): Duration = System.getProperty(key)?.toLongOrNull()?.milliseconds ?: default
    }

    /** How long a connection's loop may take to finish after its lifetime ends before it is cancelled. */
    fun terminationTimeout(): DurationValue = DurationValue("rd.client.terminationTimeoutMs", 5000.milliseconds)
  }
}
