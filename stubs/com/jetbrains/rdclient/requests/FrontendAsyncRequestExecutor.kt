// Stand-in for the client's queue of requests to the host: the id of the last queued one (-1 when none).
package com.jetbrains.rdclient.requests

import com.intellij.openapi.client.ClientAppSession
import java.util.concurrent.atomic.AtomicLong

class FrontendAsyncRequestExecutor {
  private val last = AtomicLong(-1L)

  val lastQueuedRequest: Long get() = last.get()

  /** Queues a request; returns its id. */
  fun queue(): Long = last.incrementAndGet()

  companion object {
    fun getInstance(session: ClientAppSession): FrontendAsyncRequestExecutor = session.getService(FrontendAsyncRequestExecutor::class.java)
  }
}
