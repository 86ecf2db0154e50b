package com.jetbrains.rd.platform.codeWithMe.support

/** The connection failed with [error]. */
class FailedState(val error: Throwable) : ConnectionState("Failed") {
  override fun toString(): String = "Failed: ${error.message ?: error.javaClass.simpleName}"
}
