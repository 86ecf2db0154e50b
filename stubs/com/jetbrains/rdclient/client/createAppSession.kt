// Stand-in for the client's creation of its application session over a protocol with the host.
package com.jetbrains.rdclient.client

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.application.impl.ApplicationImpl
import com.jetbrains.rd.framework.IProtocol

fun createAppSession(clientId: ClientId, application: ApplicationImpl, protocol: IProtocol): FrontendAppSession =
  FrontendAppSession(clientId, application, protocol)
