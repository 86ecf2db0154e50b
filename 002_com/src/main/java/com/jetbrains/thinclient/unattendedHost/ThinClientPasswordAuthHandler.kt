package com.jetbrains.thinclient.unattendedHost

/**
 * Gives the password an unattended host asks for when the client joins session [sessionId]: the one set in the
 * System property `thinclient.password.<sessionId>`, else in `thinclient.password`; none when neither is set.
 */
class ThinClientPasswordAuthHandler(private val sessionId: String) {
  fun password(): String? = System.getProperty("thinclient.password.$sessionId") ?: System.getProperty("thinclient.password")
}
