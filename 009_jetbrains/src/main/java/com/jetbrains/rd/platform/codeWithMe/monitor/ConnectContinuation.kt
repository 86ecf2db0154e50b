/*
 * Carries SocketConnection.runLoop's state between suspensions; each resumption records the result
 * and re-enters runLoop with this same object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.jetbrains.rd.platform.codeWithMe.monitor

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.ContinuationImpl

// Suspension state of SocketConnection.runLoop; the sign bit of labelBits marks a resumed call.
internal class ConnectContinuation(
    private val connection: SocketConnection,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var snapshot: Any? = null
    var timestamp: Long = 0
    var offset: Long = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        labelBits = labelBits or Int.MIN_VALUE
        // Re-enters runLoop directly, without dispatcher interception, and returns either
        // runLoop's value or the suspension marker if it suspends again.
        return SocketConnection::runLoop.startCoroutineUninterceptedOrReturn(connection, this)
    }

    var result: Any? = null
    var labelBits: Int = 0
}
