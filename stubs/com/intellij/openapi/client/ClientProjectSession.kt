// Stand-in for the host platform's project-level client session, holding per-client project services.
package com.intellij.openapi.client

import com.intellij.openapi.components.ComponentManager
import com.intellij.openapi.project.Project

interface ClientProjectSession : ClientSession, ComponentManager {
  val project: Project

  /** The client's application-level session this project session belongs to. */
  val appSession: ClientAppSession
}
