/*
 * Carries ConnectionModel.reconnect's state between suspensions; each resumption stores the
 * result, flags the call as resumed and re-enters reconnect with this object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.jetbrains.rd.platform.codeWithMe.monitor

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

// Suspension state of ConnectionModel.reconnect; the sign bit of labelBits marks a resumed call.
internal class ReconnectContinuation(
    private val connectionModel: ConnectionModel,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        labelBits = labelBits or Int.MIN_VALUE
        // The value goes back unchanged, suspension marker included, so the resuming caller can
        // tell whether reconnect suspended again.
        return connectionModel.reconnect(this)
    }

    var request: Any? = null
    var startTime: Long = 0
    var result: Any? = null
    var labelBits: Int = 0
}
