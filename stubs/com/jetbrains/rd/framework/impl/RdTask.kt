// Stand-in for the wire-protocol framework's RdTask: the pending or finished answer of a remote call.
package com.jetbrains.rd.framework.impl

import com.jetbrains.rd.framework.RdTaskResult

class RdTask<T> {
  @Volatile
  var result: RdTaskResult<T>? = null
    private set

  fun set(value: T) {
    result = RdTaskResult.Success(value)
  }

  /** The answer's value; a fault is thrown. */
  fun value(): T = when (val r = result) {
    is RdTaskResult.Success -> r.value
    is RdTaskResult.Fault -> throw r.error
    is RdTaskResult.Cancelled, null -> throw IllegalStateException("the call has no answer")
  }

  companion object {
    @JvmStatic
    fun <T> fromResult(value: T): RdTask<T> = RdTask<T>().also { it.set(value) }
  }
}
