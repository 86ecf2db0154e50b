// Stand-in for the client's session listener extension: told when the session with the host is set up.
package com.jetbrains.rdclient.connection

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.util.lifetime.Lifetime

interface ClientSessionListener {
  fun appSessionInitialized(lifetime: Lifetime, session: ClientAppSession) {}

  companion object {
    @JvmField
    val TOPIC: com.intellij.util.messages.Topic<ClientSessionListener> =
      com.intellij.util.messages.Topic("client session", ClientSessionListener::class.java)
  }
}
