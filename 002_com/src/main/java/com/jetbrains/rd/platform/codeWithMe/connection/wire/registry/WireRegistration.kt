package com.jetbrains.rd.platform.codeWithMe.connection.wire.registry

import com.jetbrains.rd.platform.codeWithMe.connection.wire.LifetimedWire

/** A wire entered in the registry; it leaves the registry when the wire's lifetime ends. */
class WireRegistration(val wire: LifetimedWire) {
  fun onClose(action: () -> Unit) = wire.lifetime.onTermination(action)
}
