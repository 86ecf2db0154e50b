// Stand-in for the wire-protocol framework's adviseWithPrev: each value of a property is told with the one before it.
package com.jetbrains.rd.util.reactive

import com.jetbrains.rd.util.Maybe
import com.jetbrains.rd.util.lifetime.Lifetime

fun <T> IPropertyView<T>.adviseWithPrev(lifetime: Lifetime, handler: (prev: Maybe<T>, cur: T) -> Unit) {
  var prev: Maybe<T> = Maybe.None
  advise(lifetime) { cur ->
    val before = prev
    prev = Maybe.Just(cur)
    handler(before, cur)
  }
}
