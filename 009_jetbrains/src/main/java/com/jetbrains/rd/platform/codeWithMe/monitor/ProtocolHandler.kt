package com.jetbrains.rd.platform.codeWithMe.monitor

import kotlinx.coroutines.delay

/** Runs the protocol's delayed and periodic work: each run is recorded with its start and end offsets. */
class ProtocolHandler {
  private val runs = java.util.concurrent.CopyOnWriteArrayList<String>()

  val log: List<String> get() = runs.toList()

  /** Waits until [start] ms, then records the run, which lasts until [end] ms. */
  suspend fun runDelayed(start: Long, end: Long) {
    delay(start)
    runs.add("run $start..$end ms")
    delay((end - start).coerceAtLeast(0))
  }

  /** Records one report. */
  fun report(index: Int) {
    runs.add("report $index")
  }
}
