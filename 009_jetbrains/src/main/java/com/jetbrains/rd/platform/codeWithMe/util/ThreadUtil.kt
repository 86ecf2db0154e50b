package com.jetbrains.rd.platform.codeWithMe.util

/** Thread helpers of the transport. */
object ThreadUtil {
  /** Interrupts [thread] and waits up to [timeoutMs] for it to end; false if it still runs. */
  fun gracefullyJoinThread(thread: Thread, timeoutMs: Long = 2000): Boolean {
    if (thread === Thread.currentThread()) return false
    thread.interrupt()
    thread.join(timeoutMs)
    return !thread.isAlive
  }
}
