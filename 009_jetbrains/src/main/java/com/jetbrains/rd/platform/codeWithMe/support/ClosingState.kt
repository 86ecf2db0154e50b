package com.jetbrains.rd.platform.codeWithMe.support

/** The connection is being closed. */
object ClosingState : ConnectionState("Closing")
