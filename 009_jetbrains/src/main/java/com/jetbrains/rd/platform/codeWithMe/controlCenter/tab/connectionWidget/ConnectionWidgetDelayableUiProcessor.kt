package com.jetbrains.rd.platform.codeWithMe.controlCenter.tab.connectionWidget

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicInteger
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds

/**
 * Slows the UI side down on purpose to try the connection under lag: while a delay is set, every tick holds the UI
 * step for that delay. Counts the delays it applied.
 */
class ConnectionWidgetDelayableUiProcessor(private val scope: CoroutineScope) {
  @Volatile
  var currentDelay: Duration = Duration.ZERO
    private set

  private val applied = AtomicInteger()
  val appliedDelays: Int get() = applied.get()

  fun setDelay(delay: Duration) {
    currentDelay = if (delay.isNegative()) Duration.ZERO else delay
  }

  fun launchUiDelaysProcessor(): Job = scope.launch {
    while (isActive) {
      val pause = currentDelay
      if (pause > Duration.ZERO) {
        delay(pause)
        applied.incrementAndGet()
      }
      delay(TICK)
    }
  }

  companion object {
    private val TICK = 100.milliseconds
  }
}
