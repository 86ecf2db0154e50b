// Stand-in for the wire-protocol framework's adviseUntil: handles values until the handler returns true.
package com.jetbrains.rd.util.reactive

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive

fun <T> ISource<T>.adviseUntil(lifetime: Lifetime, handler: (T) -> Boolean) {
  val nested = lifetime.createNested()
  advise(nested) { value ->
    if (nested.isAlive && handler(value)) nested.terminate()
  }
}
