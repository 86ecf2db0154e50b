package com.jetbrains.rd.platform.codeWithMe.config.client

import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds

/** The client's connection settings; the termination timeout is read from "rd.client.terminationTimeoutMs". */
object ConnectionRegistry {
  object ClientSettings {
    class TimeoutHolder(val timeout: Duration)

    fun timeoutHolder(): TimeoutHolder =
      TimeoutHolder((System.getProperty("rd.client.terminationTimeoutMs") ?: "5000").toLong().milliseconds)
  }
}
