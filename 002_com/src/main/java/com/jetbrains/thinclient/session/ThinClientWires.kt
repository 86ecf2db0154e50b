package com.jetbrains.thinclient.session

import com.jetbrains.rd.platform.codeWithMe.connection.wire.registry.WireRegistry

/** The client's wires to its hosts. */
class ThinClientWires private constructor() {
  private val registry = WireRegistry()

  fun getRegistry(): WireRegistry = registry

  companion object {
    private val instance = ThinClientWires()

    @JvmStatic
    fun getInstance(): ThinClientWires = instance
  }
}
