// Stand-in for the host platform's coroutine context element that makes a client current in the coroutine.
package com.intellij.codeWithMe

import kotlinx.coroutines.ThreadContextElement
import kotlin.coroutines.CoroutineContext

fun ClientId.asContextElement(): CoroutineContext = ClientIdContextElement(this)

private class ClientIdContextElement(val clientId: ClientId) : ThreadContextElement<ClientId?> {
  companion object Key : CoroutineContext.Key<ClientIdContextElement>

  override val key: CoroutineContext.Key<*> get() = Key

  override fun updateThreadContext(context: CoroutineContext): ClientId? =
    ClientId.current.get().also { ClientId.current.set(clientId) }

  override fun restoreThreadContext(context: CoroutineContext, oldState: ClientId?) {
    ClientId.current.set(oldState)
  }
}
