package com.jetbrains.thinclient.session.errors

/** A connection failure that a reconnect loop must not retry. */
open class NonRetryableConnectionException(message: String?, cause: Throwable? = null) : Exception(message, cause)
