/*
 * Waits for the timeout taken from the client settings, then terminates the given lifetime, unless
 * the waiting coroutine is cancelled first.
 */
package com.jetbrains.rd.platform.codeWithMe.monitor

import com.jetbrains.rd.platform.codeWithMe.config.client.ConnectionRegistry
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import kotlinx.coroutines.delay

internal class TerminateAfterDelay(
    private val lifetime: LifetimeDefinition
) {
    suspend fun execute() {
        delay(ConnectionRegistry.ClientSettings.timeoutHolder().timeout)
        lifetime.terminate()
    }
}
