// Stand-in for the wire-protocol framework's Identities: allocates the ids of one end of a protocol.
package com.jetbrains.rd.framework

import java.util.concurrent.atomic.AtomicLong

class Identities(val kind: IdKind) {
  private val next = AtomicLong(if (kind == IdKind.Client) 1 else 2)

  /** The next free id of this end (clients odd, servers even). */
  fun next(): Long = next.getAndAdd(2)
}
