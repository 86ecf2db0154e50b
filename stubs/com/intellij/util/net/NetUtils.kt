// Stand-in for the host platform's network helpers.
package com.intellij.util.net

object NetUtils {
  @JvmStatic
  fun isLocalhost(host: String): Boolean =
    host.equals("localhost", ignoreCase = true) || host.startsWith("127.") || host == "::1" || host == "0:0:0:0:0:0:0:1"
}
