package com.jetbrains.rdserver.core

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.framework.IProtocol

/** The protocol this session talks to its client over. */
val RemoteAppSessionImpl.protocol: IProtocol get() = sessionProtocol

/** The protocol of a remote client's session; the local session has none. */
fun ClientAppSession.getProtocol(): IProtocol =
  (this as? RemoteAppSessionImpl)?.sessionProtocol ?: error("session of $clientId has no protocol")
