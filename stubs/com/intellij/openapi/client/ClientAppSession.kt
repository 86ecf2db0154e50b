// Stand-in for the host platform's application-level client session, holding per-client services.
package com.intellij.openapi.client

import com.intellij.openapi.components.ComponentManager

interface ClientAppSession : ClientSession, ComponentManager {
  /** The client's sessions in the projects it has open. */
  val projectSessions: List<ClientProjectSession> get() = emptyList()
  val isDisposed: Boolean get() = false
}
