// Stand-in for the client's lookup of the application session connected to the host: the first remote session
// registered with the application, else none.
package com.jetbrains.rdclient.client

import com.intellij.openapi.application.Application
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.ClientSessionsUtil

fun Application.getFrontendSessionOrNull(): ClientAppSession? =
  ClientSessionsUtil.sessions(this, ClientKind.REMOTE).filterIsInstance<ClientAppSession>().firstOrNull()
