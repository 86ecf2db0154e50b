package com.jetbrains.rd.platform.codeWithMe.monitor

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

/** Reports through [handler] after [startMs] and then every [intervalMs] while its scope is active. */
internal class ReportJob(
  private val handler: ProtocolHandler,
  private val startMs: Long,
  private val intervalMs: Long
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    delay(startMs)
    var index = 0
    while (scope.isActive) {
      handler.report(++index)
      delay(intervalMs)
    }
  }
}
