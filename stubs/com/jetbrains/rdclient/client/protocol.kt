// Stand-in for the client's lookup of a session's protocol with the host (the session's service of that type).
package com.jetbrains.rdclient.client

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.framework.IProtocol

val ClientAppSession.protocol: IProtocol
  get() = getService(IProtocol::class.java)
