// Stand-in for the wire-protocol framework's RdCall: a remote call; the side that answers sets a handler,
// the other side starts the call and suspends until the answer comes.
package com.jetbrains.rd.framework.impl

import com.jetbrains.rd.util.lifetime.Lifetime

class RdCall<TReq, TRes> {
  @Volatile
  private var handler: (suspend (TReq) -> TRes)? = null

  /** Answers every request with [handler]. */
  fun set(handler: suspend (TReq) -> TRes) {
    this.handler = handler
  }

  suspend fun startSuspending(request: TReq): TRes =
    (handler ?: throw IllegalStateException("no handler on the other side")).invoke(request)

  suspend fun startSuspending(lifetime: Lifetime, request: TReq): TRes = startSuspending(request)

  /** Starts the call on a thread of its own; the result is handed to [onResult] through [scheduler]. */
  fun startAndAdviseOn(lifetime: Lifetime, scheduler: com.jetbrains.rd.util.reactive.IScheduler, request: TReq,
                       onResult: (com.jetbrains.rd.framework.RdTaskResult<TRes>) -> Unit) {
    Thread {
      val result: com.jetbrains.rd.framework.RdTaskResult<TRes> = try {
        com.jetbrains.rd.framework.RdTaskResult.Success(kotlinx.coroutines.runBlocking { startSuspending(lifetime, request) })
      }
      catch (e: kotlinx.coroutines.CancellationException) {
        com.jetbrains.rd.framework.RdTaskResult.Cancelled()
      }
      catch (e: Throwable) {
        com.jetbrains.rd.framework.RdTaskResult.Fault(e)
      }
      scheduler.queue { onResult(result) }
    }.start()
  }

  /** Answers every request with [handler], given a lifetime of the request (the schedulers are not needed here). */
  fun set(cancellationScheduler: com.jetbrains.rd.util.reactive.IScheduler?, handlerScheduler: com.jetbrains.rd.util.reactive.IScheduler?,
          handler: (Lifetime, TReq) -> RdTask<TRes>) {
    this.handler = { request -> handler(com.jetbrains.rd.util.lifetime.LifetimeDefinition(), request).value() }
  }
}
