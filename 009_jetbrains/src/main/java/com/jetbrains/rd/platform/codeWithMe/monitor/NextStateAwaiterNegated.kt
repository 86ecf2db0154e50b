/*
 * Suspends until the model's alternateChannel connection state yields a value that passes a
 * predicate, and FeatureFlags.isInverted decides which states pass.
 */
package com.jetbrains.rd.platform.codeWithMe.monitor

import com.jetbrains.rd.platform.codeWithMe.support.ClosingState
import com.jetbrains.rd.platform.codeWithMe.support.ConnectionState
import com.jetbrains.rd.util.threading.coroutines.nextValue

internal class NextStateAwaiterNegated(private val model: ConnectionModel) {

    suspend fun awaitNext(): ConnectionState {
        return model.alternateChannel.connected.nextValue { isNotReadyState(it) }
    }

    /**
     * With the flag inverted, only ClosingState passes; otherwise any state except ClosingState
     * passes.
     */
    private fun isNotReadyState(state: ConnectionState): Boolean {
        return if (FeatureFlags.isInverted()) {
            state ==  ClosingState
        } else {
            state !=  ClosingState
        }
    }
}
