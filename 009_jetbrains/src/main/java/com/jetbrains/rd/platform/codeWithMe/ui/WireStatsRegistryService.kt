package com.jetbrains.rd.platform.codeWithMe.ui

import com.intellij.openapi.application.ApplicationManager
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicLong

/** The wires whose traffic the connection settings tab shows: each counts the bytes it sent and received. */
class WireStatsRegistryService {
  class WireStats(val name: String) {
    val sentBytes = AtomicLong()
    val receivedBytes = AtomicLong()

    override fun toString(): String = "$name: sent ${sentBytes.get()} B, received ${receivedBytes.get()} B"
  }

  private val wires = CopyOnWriteArrayList<WireStats>()

  fun register(stats: WireStats) {
    wires.add(stats)
  }

  fun getRegisteredWires(): List<WireStats> = wires.toList()

  companion object {
    @JvmStatic
    fun getInstance(): WireStatsRegistryService =
      ApplicationManager.getApplication().getService(WireStatsRegistryService::class.java)
  }
}
