package com.jetbrains.thinclient.link

import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.thinclient.session.ConnectionSettings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import java.net.URI
import kotlin.jvm.internal.Ref

/**
 * Follows the link the client was started with: each new link connects (or, while a connection to the same
 * session runs, moves that connection to the new address); a disconnect ends the running connection.
 */
class LinkConnectionLoop(private val userName: String) {
  private val events = Channel<LinkEvent>(Channel.UNLIMITED)

  @Volatile
  var terminated: Boolean = false
    private set

  /** A running connection: the settings it follows and the coroutine that runs it. */
  class ConnectionProcess(val urlFlow: MutableStateFlow<ConnectionSettings>, val job: Job)

  object Disconnect : LinkEvent()

  class NewConnection(val url: URI) : LinkEvent()

  fun getUserName(): String = userName

  fun connect(url: URI) {
    events.trySend(NewConnection(url))
  }

  fun disconnect() {
    events.trySend(Disconnect)
  }

  /** Stops following links; [run] returns once the events sent so far are handled. */
  fun terminate() {
    terminated = true
    events.close()
  }

  /** Handles link events until [terminate]; the connections it starts run in [scope]. */
  suspend fun run(scope: CoroutineScope) {
    val lastConnection = Ref.ObjectRef<ConnectionProcess?>()
    val lastLink = Ref.ObjectRef<URI?>()
    events.receiveAsFlow().collect(LinkConnectionLoopRunConnectionTrackerLoop2(lastConnection, lastLink, this, scope))
  }

  suspend fun run() = coroutineScope { run(this) }

  companion object {
    val logger: Logger = Logger.getInstance(LinkConnectionLoop::class.java)
  }
}
