// Stand-in for the wire-protocol framework's holder of the default error logger (prints to stderr).
package com.jetbrains.rd.util

object RdDefaultErrorLoggerHolder {
  private val defaultLogger = object : Logger {
    override fun log(level: LogLevel, message: Any?, throwable: Throwable?) {
      System.err.println("[$level] $message" + (throwable?.let { " ($it)" } ?: ""))
    }
  }

  @JvmStatic
  fun getDefaultErrorLogger(): Logger = defaultLogger
}
