package com.jetbrains.thinclient.session

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.util.lifetime.Lifetime

/** Tells the client's protocol-extension listeners of the session's protocol while its lifetime lasts. */
class ThinClientProtocolExtListenerManager(
  val lifetime: Lifetime,
  val session: ClientAppSession,
  val protocol: IProtocol,
  val name: String,
)
