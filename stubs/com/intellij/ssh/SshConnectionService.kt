// Stand-in for the host platform's SSH service: the connector to the user's SSH agent, when one is set
// (a connector and its name).
package com.intellij.ssh

import com.jcraft.jsch.agentproxy.Connector
import java.util.concurrent.atomic.AtomicReference

class SshConnectionService {
  val agentProxyConnectorFactory: AtomicReference<Pair<Connector, String>?> = AtomicReference(null)

  companion object {
    private val instance = SshConnectionService()

    @JvmStatic
    fun getInstance(): SshConnectionService = instance
  }
}
