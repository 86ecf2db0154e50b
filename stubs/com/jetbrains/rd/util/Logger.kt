// Stand-in for the wire-protocol framework's logger interface.
package com.jetbrains.rd.util

enum class LogLevel { Trace, Debug, Info, Warn, Error, Fatal }

interface Logger {
  fun log(level: LogLevel, message: Any?, throwable: Throwable?)
  fun isEnabled(level: LogLevel): Boolean = true
}

fun Logger.error(message: Any?, throwable: Throwable? = null) = log(LogLevel.Error, message, throwable)
