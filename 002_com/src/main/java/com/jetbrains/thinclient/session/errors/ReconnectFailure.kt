package com.jetbrains.thinclient.session.errors

/** The host ended the session or gave no answer while the client reconnected; reconnecting again will not help. */
class ReconnectFailure(message: String?) : NonRetryableConnectionException(message)
