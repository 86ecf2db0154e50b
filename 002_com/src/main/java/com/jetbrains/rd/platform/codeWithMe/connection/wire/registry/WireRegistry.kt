package com.jetbrains.rd.platform.codeWithMe.connection.wire.registry

import com.intellij.codeWithMe.ClientId
import java.util.concurrent.ConcurrentHashMap

/** The client's wires, by client, and which of them are active (connected). */
class WireRegistry {
  private val wires = ConcurrentHashMap<ClientId, WireRegistration>()
  private val active = ConcurrentHashMap.newKeySet<WireRegistration>()

  fun register(clientId: ClientId, registration: WireRegistration) {
    wires[clientId] = registration
    registration.onClose { wires.remove(clientId, registration); active.remove(registration) }
  }

  fun activate(registration: WireRegistration) {
    active.add(registration)
  }

  fun deactivate(registration: WireRegistration) {
    active.remove(registration)
  }

  fun hasActive(clientId: ClientId): Boolean = wires[clientId]?.let { it in active } ?: false

  fun registered(): Map<ClientId, WireRegistration> = wires.toMap()
}
