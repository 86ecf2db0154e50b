package com.jetbrains.rd.platform.codeWithMe.registry

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import kotlinx.coroutines.delay
import java.time.format.DateTimeFormatter
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds

/**
 * Timing of the client wire's waits: how long a wait lasts under a lifetime, and whether the wire polls
 * (short repeated checks) or waits out whole timeouts. Records what each wait ended with.
 */
class ClientWireRegistry(private val lifetime: Lifetime, private val delay: Duration) {
  enum class WaitMode { POLL, TIMEOUT }
  enum class WaitResult { TIMED_OUT, TERMINATED }

  @Volatile
  var mode: WaitMode = WaitMode.POLL
    private set

  private val results = java.util.Collections.synchronizedList(mutableListOf<WaitResult>())

  /** What the waits so far ended with, in order. */
  val waitResults: List<WaitResult> get() = synchronized(results) { results.toList() }

  fun getLifetime(): Lifetime = lifetime

  /** The delay to wait, never negative. */
  fun getResolvedDelay(): Duration = if (delay.isNegative()) Duration.ZERO else delay

  /** Waits [delay] under [lifetime] (in polling steps when polling) and records whether it timed out or ended early. */
  suspend fun awaitTimeoutResult(lifetime: Lifetime, delay: Duration): WaitResult {
    val step = if (mode == WaitMode.POLL) POLL_STEP else delay
    var waited = Duration.ZERO
    while (waited < delay && lifetime.isAlive) {
      val next = minOf(step, delay - waited)
      delay(next)
      waited += next
    }
    val result = if (lifetime.isAlive) WaitResult.TIMED_OUT else WaitResult.TERMINATED
    results.add(result)
    return result
  }

  /** Switches from polling to whole timeouts, then waits one timeout. */
  suspend fun changePollsToTimeouts(lifetime: Lifetime, delay: Duration): WaitResult {
    mode = WaitMode.TIMEOUT
    return awaitTimeoutResult(lifetime, delay)
  }

  private val wireEntries = java.util.concurrent.CopyOnWriteArrayList<WireEntry>()

  /** Adds [entry] to the wires this registry knows, one per client. */
  fun register(entry: WireEntry) {
    wireEntries.add(entry)
  }

  fun getAll(): List<WireEntry> = wireEntries.toList()

  fun find(clientId: com.intellij.codeWithMe.ClientId): WireEntry? = wireEntries.firstOrNull { it.clientId == clientId }

  /** The wire of [clientId], or the only wire when there is just one (a client has one wire to its host). */
  fun findForClient(clientId: com.intellij.codeWithMe.ClientId): WireEntry? = find(clientId) ?: wireEntries.singleOrNull()

  companion object {
    private val POLL_STEP = 10.milliseconds
    private val timeFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("HH:mm:ss.SSS")

    @JvmStatic
    fun getTimeFormatter(): DateTimeFormatter = timeFormatter
  }
}
