package com.jetbrains.rd.platform.codeWithMe.monitor

/** A channel that carries a readable name for logs and diagnostics. */
interface NamedChannel {
  val name: String
}
