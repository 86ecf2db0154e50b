package com.jetbrains.rdserver.unattendedHost

import com.intellij.openapi.application.Application
import com.intellij.codeWithMe.ClientId
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.core.RemoteAppSessionImpl

/** The session of the client that controls this unattended host; made on first use. */
object ControllerSession {
  @Volatile
  var current: RemoteAppSessionImpl? = null

  fun get(): RemoteAppSessionImpl = current ?: synchronized(this) {
    current ?: RemoteAppSessionImpl(ClientId("controller"), LifetimeDefinition()).also { current = it }
  }
}

val Application.controllerSession: RemoteAppSessionImpl get() = ControllerSession.get()
