package com.jetbrains.thinclient.session.exceptions

/** A connection attempt to the host failed (no wire, wrong peer, refused); the attempt may be retried. */
class ConnectionFailedException(message: String?) : ThinClientException(message)
