// Stand-in for the wire-protocol framework's SequentialLifetimes: each new lifetime ends the one before it.
package com.jetbrains.rd.util.lifetime

class SequentialLifetimes(private val parent: Lifetime) {
  private var current: LifetimeDefinition? = null

  @Synchronized
  fun next(): LifetimeDefinition {
    current?.terminate()
    return parent.createNested().also { current = it }
  }

  @Synchronized
  fun terminateCurrent() {
    current?.terminate()
    current = null
  }
}
