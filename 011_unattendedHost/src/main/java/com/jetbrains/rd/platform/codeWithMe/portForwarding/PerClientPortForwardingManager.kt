package com.jetbrains.rd.platform.codeWithMe.portForwarding

import com.intellij.openapi.client.ClientAppSession

/** The ports forwarded for one client session. */
class PerClientPortForwardingManager(val session: ClientAppSession) {
  private val forwarded = ArrayList<ForwardedPort>()

  val ports: List<ForwardedPort> get() = synchronized(forwarded) { forwarded.toList() }

  fun addPort(port: ForwardedPort) {
    synchronized(forwarded) { forwarded.add(port) }
  }

  fun removePort(port: ForwardedPort) {
    synchronized(forwarded) { forwarded.remove(port) }
  }

  companion object {
    fun getInstance(session: ClientAppSession): PerClientPortForwardingManager =
      session.getService(PerClientPortForwardingManager::class.java)
  }
}
