/*
 * Calls checkConnection repeatedly, sleeping pollInterval between calls, until the given scope is
 * no longer active.
 */
package com.jetbrains.rd.platform.codeWithMe.monitor

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlin.time.Duration

internal class PollingLoop(
    private val connectionModel: ConnectionModel,
    private val pollInterval: Duration
) {
    suspend fun execute(coroutineScope: CoroutineScope) {
        // delay throws CancellationException when the calling coroutine is cancelled, so the loop
        // can also end mid-sleep.
        while (coroutineScope.isActive) {
            connectionModel.checkConnection()
            delay(pollInterval)
        }
    }
}
