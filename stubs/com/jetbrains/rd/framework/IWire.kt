// Stand-in for the wire-protocol framework's IWire: the transport under a protocol, and whether it is connected.
package com.jetbrains.rd.framework

import com.jetbrains.rd.util.reactive.IPropertyView

interface IWire {
  val connected: IPropertyView<Boolean>
}
