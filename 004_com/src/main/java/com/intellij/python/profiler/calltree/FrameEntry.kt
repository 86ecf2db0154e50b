package com.intellij.python.profiler.calltree

import com.intellij.profiler.model.NativeThread

/** One caller→callee edge of the call graph with the time spent through it. */
data class FrameEntry(
  val nativeThread: NativeThread,
  val call: PyCallStackElement,
  val caller: PyCallStackElement,
  val value: Long,
) {
  /** The callee's key, which a callee's [caller] matches. */
  val key: ComparisonKey get() = call.comparisonKey
}
