// Stand-in for the host platform's ClientId: names the local user or a connected remote client.
package com.intellij.codeWithMe

data class ClientId(val value: String) {
  companion object {
    @JvmStatic
    val localId: ClientId = ClientId("Host")

    internal val current = ThreadLocal<ClientId?>()

    /** Runs [action] as done for the client [id]. */
    @JvmStatic
    fun <T> withExplicitClientId(id: ClientId, action: () -> T): T {
      val previous = current.get()
      current.set(id)
      try {
        return action()
      }
      finally {
        current.set(previous)
      }
    }

    /** The client the current code runs for, or null outside any client's call. */
    @JvmStatic
    val currentOrNull: ClientId? get() = current.get()

    /** Runs [action] as done for the client [id]. */
    @JvmStatic
    fun <T> withClientId(id: ClientId, action: () -> T): T = withExplicitClientId(id, action)
  }
}
