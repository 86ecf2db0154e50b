package com.intellij.python.profiler

/**
 * One function's profile: where it is, who called it, and its own and total (with callees) time in
 * milliseconds, on one thread.
 */
data class FunctionStat(
  val file: String,
  val name: String,
  val line: Int,
  val callers: List<Caller>,
  val ownTimeMs: Long,
  val totalTimeMs: Long,
  val threadId: String,
  val threadName: String,
) {
  /** A function that called this one. */
  data class Caller(val file: String, val name: String, val line: Int)
}
