package com.jetbrains.thinclient.session.exceptions

/** Thrown inside a connection attempt to stop the retry loop at once. */
class RetryAbortException(message: String? = null) : ThinClientException(message)
