package com.jetbrains.rd.platform.codeWithMe.monitor

/**
 * Switches of the connection monitor, read from system properties: "rd.monitor.awaitClosing" makes the state awaiters
 * wait for the closing state (enabled) and "rd.monitor.inverted" inverts the alternate channel's awaiter.
 */
object FeatureFlags {
  fun isEnabled(): Boolean = System.getProperty("rd.monitor.awaitClosing", "false").toBoolean()
  fun isInverted(): Boolean = System.getProperty("rd.monitor.inverted", "false").toBoolean()
}
