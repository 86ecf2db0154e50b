// Stand-in for the client's protocol initializer extension: sets up its models on a new protocol with the host.
package com.jetbrains.rdclient.protocol

import com.intellij.openapi.extensions.ExtensionPointName
import com.jetbrains.rd.framework.IProtocol

interface FrontendProtocolInitializer {
  fun initialize(protocol: IProtocol)

  companion object {
    @JvmField
    val EP_NAME: ExtensionPointName<FrontendProtocolInitializer> = ExtensionPointName("com.intellij.frontendProtocolInitializer")
  }
}
