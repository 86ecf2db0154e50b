package com.jetbrains.rd.platform.codeWithMe.network.quic

/** A STUN or TURN server address as written in settings: `stun:host[:port]` or `turn:host[:port]`. */
data class StunTurnUrl(val protocol: Protocol, val host: String, val port: Int? = null) {
  enum class Protocol(val defaultPort: Int) { STUN(3478), TURN(3478) }

  val portNotNull: Int get() = port ?: protocol.defaultPort

  override fun toString(): String = "${protocol.name.lowercase()}:$host${port?.let { ":$it" } ?: ""}"

  companion object {
    /** Parses [url]; null when it is not a STUN or TURN address. */
    fun parse(url: String): StunTurnUrl? {
      val scheme = url.substringBefore(':', "")
      val protocol = Protocol.entries.firstOrNull { it.name.equals(scheme, ignoreCase = true) } ?: return null
      val rest = url.substringAfter(':')
      val host = rest.substringBeforeLast(':').takeIf { rest.contains(':') } ?: rest
      val port = if (rest.contains(':')) rest.substringAfterLast(':').toIntOrNull() ?: return null else null
      if (host.isBlank() || (port != null && port !in 1..65535)) return null
      return StunTurnUrl(protocol, host, port)
    }
  }
}
