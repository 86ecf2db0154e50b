package com.jetbrains.rdserver.core

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.project.Project

/** The session of one client in one project, inside that client's application session, with its per-client project services. */
open class RemoteProjectSessionImpl(override val appSession: RemoteAppSessionImpl, override val project: Project) : ClientProjectSession {
  private val services = SessionServices(this)

  @Volatile
  var isInitialized: Boolean = false

  override val clientId: ClientId get() = appSession.clientId

  override fun <T : Any> getService(serviceClass: Class<T>): T = services.get(serviceClass)

  override fun dispose() = services.dispose()
}
