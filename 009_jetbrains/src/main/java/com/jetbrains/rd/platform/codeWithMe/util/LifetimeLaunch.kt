package com.jetbrains.rd.platform.codeWithMe.util

import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.coroutines.CoroutineContext
import kotlin.time.Duration

/**
 * Runs [block] on [loopContext] while this lifetime lives. When the lifetime ends, the termination waits up to
 * [timeout] for the job to finish by itself; if it is still running then, [onCancel] is called to stop it.
 */
fun Lifetime.launchAndJoinOnTerminationWithSoftCancellation(
  name: String,
  timeout: Duration,
  onCancel: (Job) -> Unit,
  loopContext: CoroutineContext,
  block: suspend CoroutineScope.() -> Unit,
): Job {
  val job = CoroutineScope(loopContext + CoroutineName(name)).launch(block = block)
  onTermination {
    runBlocking { withTimeoutOrNull(timeout) { job.join() } }
    if (job.isActive) onCancel(job)
  }
  return job
}
