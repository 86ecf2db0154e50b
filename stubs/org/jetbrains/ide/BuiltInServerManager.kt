// Stand-in for the host platform's built-in server: a server socket on the loopback address, opened on
// first request (port -1 when it can't open; the system property builtin.server.port picks the port).
package org.jetbrains.ide

import java.net.InetAddress
import java.net.ServerSocket

class BuiltInServerManager private constructor() {
  private val socket: ServerSocket? by lazy {
    try {
      ServerSocket(Integer.getInteger("builtin.server.port", 0), 50, InetAddress.getLoopbackAddress())
    }
    catch (_: java.io.IOException) {
      null
    }
  }

  val port: Int get() = socket?.localPort ?: -1

  companion object {
    private val instance = BuiltInServerManager()

    @JvmStatic
    fun getInstance(): BuiltInServerManager = instance
  }
}
