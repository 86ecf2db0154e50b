// Stand-in for the wire-protocol framework's coroutine helper: suspends until a property holds a value that meets a condition.
package com.jetbrains.rd.util.threading.coroutines

import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.reactive.IPropertyView
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

suspend fun <T> IPropertyView<T>.nextValue(condition: (T) -> Boolean): T = suspendCancellableCoroutine { continuation ->
  val nested = LifetimeDefinition()
  continuation.invokeOnCancellation { nested.terminate() }
  advise(nested) { value ->
    if (continuation.isActive && condition(value)) {
      nested.terminate()
      continuation.resume(value)
    }
  }
}
