package com.jetbrains.rd.platform.codeWithMe.connection.wire

import com.jetbrains.rd.platform.codeWithMe.connection.ClientWire
import com.jetbrains.rd.util.lifetime.Lifetime

/** A wire together with the lifetime it is used in. */
class LifetimedWire(val wire: ClientWire, val lifetime: Lifetime)
