/*
 * Wraps one call to handler.runDelayed with its fixed start and end.
 */
package com.jetbrains.rd.platform.codeWithMe.monitor

internal class DelayedStartAction(
    private val handler: ProtocolHandler,
    private val start: Long,
    private val end : Long
) {
    suspend fun execute() {
        handler.runDelayed(start, end)
    }
}
