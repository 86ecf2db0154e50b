/*
 * Suspends until the model's channel connection state yields a value that passes a predicate, and
 * FeatureFlags.isEnabled decides which states pass.
 */
package com.jetbrains.rd.platform.codeWithMe.monitor

import com.jetbrains.rd.platform.codeWithMe.support.ClosingState
import com.jetbrains.rd.platform.codeWithMe.support.ConnectionState
import com.jetbrains.rd.util.threading.coroutines.nextValue

internal class NextStateAwaiter(private val model: ConnectionModel) {

    suspend fun awaitNext(): ConnectionState {
        return model.channel.connected.nextValue { isNotReadyState(it) }
    }

    /**
     * With the flag enabled, any state except ClosingState passes; with it disabled, only
     * ClosingState passes.
     */
    private fun isNotReadyState(state: ConnectionState): Boolean {
        return if (FeatureFlags.isEnabled()) {
            state !=  ClosingState
        } else {
            state ==  ClosingState
        }
    }
}
