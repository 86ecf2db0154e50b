// Stand-in for the generated protocol model's RdForwardedPort: a forwarded port, its local socket state and connections.
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.util.reactive.OptProperty
import com.jetbrains.rd.util.reactive.ViewableList

class RdForwardedPort(
  val portNumber: Int,
  val portStrategy: PortStrategy = PortStrategy.REASSIGN_WHEN_BUSY,
  val desiredSocketAddress: RdSocketAddress? = null,
) {
  val rdPortState = OptProperty<RdPortState>()
  val connections = ViewableList<RdConnection>()
}
