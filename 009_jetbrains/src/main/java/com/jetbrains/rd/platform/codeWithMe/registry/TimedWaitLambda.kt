/*
 * Wraps a ClientWireRegistry as a suspend block that hands its lifetime and resolved delay to
 * changePollsToTimeouts.
 */
package com.jetbrains.rd.platform.codeWithMe.registry

import kotlinx.coroutines.CoroutineScope

internal class TimedWaitLambda(private val registry: ClientWireRegistry) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val lifetime = registry.getLifetime()
        val resolvedDelay = registry.getResolvedDelay()
        // Both values are re-read on every invocation.
        registry.changePollsToTimeouts(lifetime, resolvedDelay)
    }
}
