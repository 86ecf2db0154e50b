// Stand-in for the wire-protocol framework's lifetimes: a lifetime runs its termination actions,
// and ends its nested lifetimes, when it is terminated.
package com.jetbrains.rd.util.lifetime

enum class LifetimeStatus { Alive, Terminated }

open class Lifetime internal constructor() {
  private val actions = ArrayList<() -> Unit>()
  @Volatile
  var status: LifetimeStatus = LifetimeStatus.Alive
    internal set

  /** Runs [action] when this lifetime ends, or at once if it already has. */
  fun onTermination(action: () -> Unit) {
    synchronized(actions) {
      if (status == LifetimeStatus.Alive) {
        actions.add(action)
        return
      }
    }
    action()
  }

  fun createNested(): LifetimeDefinition = LifetimeDefinition(this)

  /** A coroutine scope cancelled when this lifetime ends. */
  val coroutineScope: kotlinx.coroutines.CoroutineScope by lazy {
    kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.SupervisorJob() + kotlinx.coroutines.Dispatchers.Default).also { scope ->
      onTermination { scope.coroutineContext[kotlinx.coroutines.Job]?.cancel() }
    }
  }

  /** Runs [opening] now and [closing] when this lifetime ends, if it is still alive. */
  fun bracketIfAlive(opening: () -> Unit, closing: () -> Unit) {
    if (status != LifetimeStatus.Alive) return
    opening()
    onTermination(closing)
  }

  /** Runs [action] when this lifetime ends; does nothing if it has already ended. */
  fun onTerminationIfAlive(action: () -> Unit): Boolean {
    synchronized(actions) {
      if (status != LifetimeStatus.Alive) return false
      actions.add(action)
      return true
    }
  }

  /** Runs [opening] if alive and hands its result to [closing] when this lifetime ends. */
  fun <T> bracketIfAliveEx(opening: () -> T, closing: (T) -> Unit) {
    if (status != LifetimeStatus.Alive) return
    val value = opening()
    onTermination { closing(value) }
  }

  /** Runs [opening], failing if this lifetime has ended, and hands its result to [closing] when it ends. */
  fun <T> bracketOrThrow(opening: () -> T, closing: () -> Unit): T {
    check(status == LifetimeStatus.Alive) { "lifetime has ended" }
    val value = opening()
    onTermination(closing)
    return value
  }

  internal fun terminateLifetime() {
    val toRun = synchronized(actions) {
      if (status != LifetimeStatus.Alive) return
      status = LifetimeStatus.Terminated
      actions.toList().also { actions.clear() }
    }
    toRun.asReversed().forEach { it() }
  }

  companion object {
    @JvmStatic
    val Eternal: Lifetime = Lifetime()
  }
}

class LifetimeDefinition(parent: Lifetime? = null) : Lifetime() {
  val lifetime: Lifetime get() = this

  init {
    parent?.onTermination { terminate() }
  }

  fun terminate() = terminateLifetime()

  /** Ends the lifetime; the flag (whether it may end while its actions run) changes nothing here. */
  fun terminate(supportsTerminationUnderExecuting: Boolean) = terminateLifetime()
}

val Lifetime.isAlive: Boolean get() = status == LifetimeStatus.Alive
val Lifetime.isNotAlive: Boolean get() = !isAlive
