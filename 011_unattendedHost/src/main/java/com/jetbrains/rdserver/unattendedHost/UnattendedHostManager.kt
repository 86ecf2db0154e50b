package com.jetbrains.rdserver.unattendedHost

import com.jetbrains.rdserver.ports.FixedPortSpec
import com.jetbrains.rdserver.ports.PortSpec
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.ServerSocket

/** The unattended host: the address it listens on for clients and the direct link a client connects with. */
class UnattendedHostManager {
  @Volatile
  var unattendedMode: Boolean = false

  @Volatile
  private var endpoint: InetSocketAddress? = null

  /** Picks the address and port clients connect to (loopback when no bind address is given). */
  fun initUnattendedMode(bindAddress: InetAddress?, port: PortSpec) {
    val address = bindAddress ?: InetAddress.getLoopbackAddress()
    val number = when (port) {
      is FixedPortSpec -> port.port
      else -> ServerSocket(0, 1, address).use { it.localPort }
    }
    require(number in 0..65535) { "port out of range: $number" }
    endpoint = InetSocketAddress(address, number)
    unattendedMode = true
  }

  /** The link a client opens to connect directly, or null before [initUnattendedMode]. */
  fun remoteDevDirectLink(): String? = endpoint?.let { "tcp://${it.address.hostAddress}:${it.port}#unattended" }

  companion object {
    private val instance = UnattendedHostManager()

    @JvmStatic
    fun getInstance(): UnattendedHostManager = instance

    /** Whether projects opened by the unattended host are trusted without asking (setting "rdserver.trustAllProjects"). */
    val shouldTrustAllProjects: Boolean get() = System.getProperty("rdserver.trustAllProjects", "false").toBoolean()

    /** "true"/"false", or a number (non-zero is true); null for anything else. */
    fun toBooleanWithNumerics(value: String?): Boolean? = when {
      value == null -> null
      value.equals("true", ignoreCase = true) -> true
      value.equals("false", ignoreCase = true) -> false
      else -> value.trim().toIntOrNull()?.let { it != 0 }
    }
  }
}
