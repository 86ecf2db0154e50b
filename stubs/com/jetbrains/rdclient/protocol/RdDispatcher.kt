// Stand-in for the client's protocol dispatcher: runs the protocol's queued actions in order on one thread.
package com.jetbrains.rdclient.protocol

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IScheduler
import java.util.concurrent.Executors

class RdDispatcher(lifetime: Lifetime) : IScheduler {
  private val executor = Executors.newSingleThreadExecutor { Thread(it, "protocol dispatcher").apply { isDaemon = true } }

  init {
    lifetime.onTermination { executor.shutdownNow() }
  }

  override fun queue(action: () -> Unit) {
    executor.execute(action)
  }
}
