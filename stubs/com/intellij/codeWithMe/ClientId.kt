// Stand-in for the host platform's ClientId: names the local user or a connected remote client.
package com.intellij.codeWithMe

data class ClientId(val value: String) {
  companion object {
    @JvmStatic
    val localId: ClientId = ClientId("Host")
  }
}
