package com.jetbrains.thinclient.session.exceptions

/** A failure of the client's connection flow, with the reason the host gave. */
open class ThinClientException(message: String?, cause: Throwable? = null) : Exception(message, cause)
