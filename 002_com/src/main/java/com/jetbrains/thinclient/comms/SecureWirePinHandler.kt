package com.jetbrains.thinclient.comms

/**
 * Confirms the PIN the host shows for a secure wire. The user confirms it by setting the System property
 * `thinclient.pin` to the PIN the host shows; any other PIN is refused.
 */
class SecureWirePinHandler {
  fun handlePin(pin: String): Boolean {
    val confirmed = System.getProperty("thinclient.pin")
    return confirmed != null && confirmed == pin
  }
}
