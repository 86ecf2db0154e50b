package com.intellij.python.profiler.calltree

import com.intellij.profiler.model.NativeThread

/** A call stack (outermost first) on a thread with its time; aggregated when it was merged from other entries. */
data class CallStackEntry(
  val nativeThread: NativeThread,
  val callStack: List<PyCallStackElement>,
  val value: Long,
  val isAggregated: Boolean = false,
)
