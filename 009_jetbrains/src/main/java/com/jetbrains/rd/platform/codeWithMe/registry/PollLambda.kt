/*
 * Wraps a ClientWireRegistry as a suspend block taking a CoroutineScope, so it can be run as a
 * coroutine body.
 */
package com.jetbrains.rd.platform.codeWithMe.registry

import kotlinx.coroutines.CoroutineScope

internal class PollLambda(private val registry: ClientWireRegistry) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        val lifetime = registry.getLifetime()
        val resolvedDelay = registry.getResolvedDelay()
        // Lifetime and delay are read fresh on each invocation, then passed on.
        registry.awaitTimeoutResult(lifetime, resolvedDelay)
    }
}
