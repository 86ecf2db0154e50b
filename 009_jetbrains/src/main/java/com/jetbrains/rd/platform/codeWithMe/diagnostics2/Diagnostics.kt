package com.jetbrains.rd.platform.codeWithMe.diagnostics2

/** Collects diagnostic notes about the connection, newest last, and logs each one. */
object Diagnostics {
  private val notes = java.util.concurrent.ConcurrentLinkedQueue<String>()

  fun note(message: String) {
    notes.add(message)
    diagnosticsLogger.info(message)
  }

  fun notes(): List<String> = notes.toList()
}
