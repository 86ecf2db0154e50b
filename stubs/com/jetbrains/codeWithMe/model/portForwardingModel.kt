// Stand-in for the generated protocol model's accessor: the port forwarding model of a protocol (one per protocol).
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.IProtocol
import java.util.WeakHashMap

private val models = WeakHashMap<IProtocol, PortForwardingModel>()

val IProtocol.portForwardingModel: PortForwardingModel
  get() = synchronized(models) { models.getOrPut(this) { PortForwardingModel() } }
