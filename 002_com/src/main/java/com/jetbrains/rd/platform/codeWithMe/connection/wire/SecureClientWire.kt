package com.jetbrains.rd.platform.codeWithMe.connection.wire

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.rd.platform.codeWithMe.connection.ClientWire
import com.jetbrains.rd.platform.codeWithMe.connection.ConnectedStatus
import com.jetbrains.rd.platform.codeWithMe.connection.ConnectingStatus
import com.jetbrains.rd.platform.codeWithMe.connection.DisconnectedStatus
import com.jetbrains.rd.platform.codeWithMe.connection.WireAborted
import com.jetbrains.rd.platform.codeWithMe.connection.WireCapabilities
import com.jetbrains.rd.platform.codeWithMe.connection.WireConnected
import com.jetbrains.rd.platform.codeWithMe.connection.WireDescriptor
import com.jetbrains.rd.platform.codeWithMe.connection.WireFailed
import com.jetbrains.rd.platform.codeWithMe.connection.WireNotStarted
import com.jetbrains.rd.platform.codeWithMe.connection.WireRejected
import com.jetbrains.rd.platform.codeWithMe.connection.WireState
import com.jetbrains.rd.platform.codeWithMe.connection.WireStatus
import com.jetbrains.rd.platform.codeWithMe.connection.transport.channel.TransportInfo
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.IScheduler
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.thinclient.session.JoinLink
import com.jetbrains.thinclient.unattendedHost.ThinClientPasswordAuthHandler
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import java.io.BufferedReader
import java.io.PrintWriter
import kotlin.concurrent.thread

/**
 * The client's wire to a host over an open transport. It greets the host with `HELLO <client id> <name> [password]`
 * and reads the host's decision: ACCEPTED connects the wire; a refusal (DECLINED, GUEST_LIMIT_REACHED,
 * PASSWORD_REQUIRED, REFUSED ...) rejects it; a host that closes the socket first aborts it; a broken socket fails it.
 * After that, [send] writes one line and [request] waits for the host's answer line.
 */
class SecureClientWire(
  private val lifetime: Lifetime,
  private val dispatcher: IScheduler,
  private val name: String,
  private val clientId: ClientId,
  private val transport: TransportInfo,
  private val isGuest: Boolean,
  private val pinHandler: (String, String, String) -> Boolean,
  private val passwordAuthHandler: ThinClientPasswordAuthHandler,
  private val joinLink: JoinLink?,
) : ClientWire {
  private val state = StateProperty()
  private val status = Property<WireStatus>(ConnectingStatus)
  private val socket = transport.channel()
  private val reader: BufferedReader = socket.getInputStream().bufferedReader()
  private val writer = PrintWriter(socket.getOutputStream(), true)

  init {
    lifetime.onTermination { close() }
    thread(isDaemon = true, name = "wire $name") { greet() }
  }

  override fun name(): String = transport.name

  override fun descriptor(): WireDescriptor = WireDescriptor(WireCapabilities(true))

  override fun statusFlow(): IPropertyView<WireStatus> = status

  override fun scheduler(): IScheduler = dispatcher

  fun state(): StateProperty = state

  fun sessionId(): String? = joinLink?.sessionId()

  private fun greet() {
    val newState: WireState = try {
      val password = passwordAuthHandler.password()
      writer.println(listOfNotNull("HELLO", clientId.value, clientName(), password).joinToString(" "))
      val answer = reader.readLine()
      when {
        answer == null -> WireAborted
        answer == "ACCEPTED" -> WireConnected
        else -> WireRejected(answer)
      }
    }
    catch (e: java.io.IOException) {
      WireFailed(e)
    }
    LOG.info("wire $name: $newState")
    dispatcher.queue {
      state.value = newState
      status.value = if (newState == WireConnected) ConnectedStatus else DisconnectedStatus
    }
  }

  private fun clientName(): String = (if (isGuest) "guest-" else "") + name.replace(Regex("\\s+"), "_").ifEmpty { "client" }

  /** Sends one line to the host. */
  fun send(line: String) {
    check(state.value == WireConnected) { "wire not connected: ${state.value}" }
    writer.println(line)
  }

  /** Sends one line and reads the host's answer; null when the host closed the wire. */
  @Synchronized
  fun request(line: String): String? {
    send(line)
    return try { reader.readLine() } catch (_: java.io.IOException) { null }.also { if (it == null) close() }
  }

  fun close() {
    runCatching { socket.close() }
    status.value = DisconnectedStatus
  }

  /** The wire's state, as a property that can also be watched as a flow or viewed per value. */
  class StateProperty : Property<WireState>(WireNotStarted) {
    fun asFlow(): Flow<WireState> = callbackFlow {
      val adviseLifetime = com.jetbrains.rd.util.lifetime.LifetimeDefinition()
      advise(adviseLifetime) { trySend(it) }
      awaitClose { adviseLifetime.terminate() }
    }

    /** Calls [handler] with each value and a lifetime that ends when the value changes. */
    fun view(lifetime: Lifetime, handler: (Lifetime, WireState) -> Unit) {
      var current: com.jetbrains.rd.util.lifetime.LifetimeDefinition? = null
      lifetime.onTermination { current?.terminate() }
      advise(lifetime) { value ->
        current?.terminate()
        val valueLifetime = lifetime.createNested()
        current = valueLifetime
        handler(valueLifetime, value)
      }
    }
  }

  private companion object {
    val LOG: Logger = Logger.getInstance(SecureClientWire::class.java)
  }
}
