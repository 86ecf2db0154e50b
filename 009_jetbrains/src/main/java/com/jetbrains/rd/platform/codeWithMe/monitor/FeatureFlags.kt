package com.jetbrains.rd.platform.codeWithMe.monitor

/**
 * The kinds of transport a connection can be made over (each creator names its kind), and the switches of the
 * connection monitor, read from system properties: "rd.monitor.awaitClosing" makes the state awaiters
 * wait for the closing state (enabled) and "rd.monitor.inverted" inverts the alternate channel's awaiter.
 */
enum class FeatureFlags(val displayName: String) {
  DIRECT("direct socket"),
  RELAY("relay");

  companion object {
    fun isEnabled(): Boolean = System.getProperty("rd.monitor.awaitClosing", "false").toBoolean()
    fun isInverted(): Boolean = System.getProperty("rd.monitor.inverted", "false").toBoolean()
  }
}
