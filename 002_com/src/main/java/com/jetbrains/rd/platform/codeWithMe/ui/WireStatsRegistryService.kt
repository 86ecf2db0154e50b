package com.jetbrains.rd.platform.codeWithMe.ui

import com.jetbrains.rd.platform.codeWithMe.connection.ClientWire
import com.jetbrains.rd.util.lifetime.Lifetime
import java.util.concurrent.CopyOnWriteArrayList

/** The wires whose statistics the client shows, each while its lifetime lasts. */
class WireStatsRegistryService private constructor() {
  private val wires = CopyOnWriteArrayList<ClientWire>()

  fun registerWire(lifetime: Lifetime, wire: ClientWire) {
    wires.add(wire)
    lifetime.onTermination { wires.remove(wire) }
  }

  fun wires(): List<ClientWire> = wires.toList()

  /** The registered wires, as the connection settings tab lists them. */
  fun getRegisteredWires(): List<ClientWire> = wires()

  companion object {
    private val instance = WireStatsRegistryService()

    @JvmStatic
    fun getInstance(): WireStatsRegistryService = instance
  }
}
