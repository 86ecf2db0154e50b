package com.jetbrains.rdserver.actions

/** Marks when the client last had an action performed: the marker of the latest one, null before any. */
object ActionTimestamp {
  @Volatile
  private var last: String? = null

  fun mark(actionId: String) {
    last = "$actionId@${System.currentTimeMillis()}"
  }

  fun marker(): String? = last
}
