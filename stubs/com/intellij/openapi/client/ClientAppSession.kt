// Stand-in for the host platform's application-level client session, holding per-client services.
package com.intellij.openapi.client

import com.intellij.openapi.components.ComponentManager

interface ClientAppSession : ClientSession, ComponentManager {
  val isDisposed: Boolean get() = false
}
