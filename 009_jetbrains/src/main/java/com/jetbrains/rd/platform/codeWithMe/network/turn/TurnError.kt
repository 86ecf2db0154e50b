package com.jetbrains.rd.platform.codeWithMe.network.turn

/** A TURN server refused a request, or a request could not be made. */
class TurnError(message: String, cause: Throwable? = null) : Exception(message, cause)
