package com.jetbrains.rd.platform.codeWithMe.support.monitor.errors

/** No transport could be created for a connection. */
class TransportException(message: String) : Exception(message)
