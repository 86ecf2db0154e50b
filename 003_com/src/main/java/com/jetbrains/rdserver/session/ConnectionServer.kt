package com.jetbrains.rdserver.session

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.rd.platform.codeWithMe.connection.ClientWire
import com.jetbrains.rd.platform.codeWithMe.connection.ConnectionDecision
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.connection.ClientConnection
import com.jetbrains.rdserver.connection.ConnectionState
import com.jetbrains.rdserver.core.RemoteAppSessionImpl
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.util.concurrent.CompletableFuture
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread

/**
 * Accepts clients on a loopback port. A client sends one handshake line `HELLO <id> <name> [password]`, then the lines
 * of its session; it is answered with the connection decision, then one line per line it sends. Every accepted client
 * gets a session that lives until its wire closes.
 *
 * @param guestLimit how many clients may be connected at once
 * @param password the password clients must give, none when null
 * @param confirm asked whether a client may join (the host's confirmation)
 */
class ConnectionServer(
  private val guestLimit: Int = 10,
  private val password: String? = null,
  private val confirm: (ClientInfo) -> Boolean = { true },
) : AutoCloseable {
  private val serverSocket = ServerSocket(0, 50, InetAddress.getLoopbackAddress())
  private val connections = ConcurrentHashMap<String, ClientConnection>()
  private val sessions = ConcurrentHashMap<String, RemoteAppSessionImpl>()

  /** Called with every session when its client is accepted, before its lines are served. */
  @Volatile
  var onSessionStarted: (RemoteAppSessionImpl, SocketClientWire) -> Unit = { _, _ -> }

  /** Answers one line of a session. */
  @Volatile
  var answer: (RemoteAppSessionImpl, String) -> String = { _, line -> line }

  val port: Int get() = serverSocket.localPort

  fun sessions(): Map<String, RemoteAppSessionImpl> = sessions.toMap()

  fun start(): ConnectionServer {
    thread(isDaemon = true, name = "connection server $port") {
      while (!serverSocket.isClosed) {
        val socket = try { serverSocket.accept() } catch (_: java.io.IOException) { break }
        thread(isDaemon = true, name = "client ${socket.port}") { accept(socket) }
      }
    }
    return this
  }

  private fun accept(socket: Socket) {
    val reader = socket.getInputStream().bufferedReader()
    val hello = reader.readLine()?.split(' ') ?: return socket.close()
    if (hello.size < 3 || hello[0] != "HELLO") return socket.close()
    val info = ClientInfo(hello[1], hello[2], hello.getOrNull(3))
    val wire = SocketClientWire(socket, reader, listOf("protocol"))
    val connection = try {
      connections.computeIfAbsent(info.id()) { ClientConnection(this, info, false) }
    }
    catch (e: Throwable) {
      log.warn("cannot set up the connection of $info", e)
      wire.send("REFUSED connection unavailable: ${e.javaClass.simpleName}")
      return wire.close()
    }
    val decision = try {
      connection.connect(wire, info).get(10, TimeUnit.SECONDS)
    }
    catch (e: Exception) {
      ConnectionDecision.DECLINED
    }
    wire.send(decision.name)
    if (decision != ConnectionDecision.ACCEPTED) {
      connections.remove(info.id())
      return wire.close()
    }
    val lifetime = LifetimeDefinition()
    val session = RemoteAppSessionImpl(ClientId(info.id()), lifetime)
    sessions[info.id()] = session
    onSessionStarted(session, wire)
    wire.serve { answer(session, it) }
  }

  /** Decides on [clientInfo] once, for its first wire, and completes [decision] with it. */
  fun askForConfirmationIfNeeded(clientId: String, clientInfo: ClientInfo, wire: ClientWire,
                                 decision: CompletableFuture<ConnectionState>) {
    val state = when {
      sessions.size >= guestLimit -> ConnectionState.GUEST_LIMIT_REACHED
      password != null && clientInfo.password != password -> ConnectionState.PASSWORD_REQUIRED
      !confirm(clientInfo) -> ConnectionState.DECLINED
      else -> ConnectionState.ACCEPTED
    }
    log.info("client $clientId on ${wire.name()}: $state")
    decision.complete(state)
  }

  /** Forgets [connection] and ends its client's session. */
  fun removeConnection(connection: ClientConnection) {
    connections.remove(connection.getClientId(), connection)
    sessions.remove(connection.getClientId())?.let { session ->
      (session.lifetime as? LifetimeDefinition)?.terminate()
      session.dispose()
    }
  }

  override fun close() {
    serverSocket.close()
    connections.values.toList().forEach { it.dispose() }
  }

  companion object {
    private val log = Logger.getInstance(ConnectionServer::class.java)
  }
}
