// Stand-in for the wire-protocol framework's IScheduler: where queued actions run.
package com.jetbrains.rd.util.reactive

fun interface IScheduler {
  fun queue(action: () -> Unit)
}
