// Stand-in for what the host does with the collaboration connection pieces (009) and the unattended host's start (011)
// when a client connects or the host is started; the `collab` job hands these parts their arguments.
//   collab transport <kind> ...          transport creators of the named kinds (direct, relay) given to the registry
//   collab tracker <state> ...           connection states published to a state tracker
//   collab socket <message> ...          a loopback socket followed by the monitor's socket connection and its disconnect job
//   collab forward <message> ...         a forwarded port accepting on loopback and passing the messages on
//   collab start [command-line args]     the unattended host started with a command line
package launcher

import com.jetbrains.codeWithMe.model.RdForwardedPort
import com.jetbrains.codeWithMe.model.RdSocketAddress
import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind
import com.jetbrains.rd.platform.codeWithMe.connection.ConnectedSession
import com.jetbrains.rd.platform.codeWithMe.connection.FrameTransport
import com.jetbrains.rd.platform.codeWithMe.connection.RemoteTarget
import com.jetbrains.rd.platform.codeWithMe.connection.TransportCreatorRegistry
import com.jetbrains.rd.platform.codeWithMe.connection.state.ConnectionStateTracker
import com.jetbrains.rd.platform.codeWithMe.monitor.DisconnectJob
import com.jetbrains.rd.platform.codeWithMe.monitor.FeatureFlags
import com.jetbrains.rd.platform.codeWithMe.monitor.SocketConnection
import com.jetbrains.rd.platform.codeWithMe.portForwarding.socket.ServerSocketWrapper
import com.jetbrains.rd.platform.codeWithMe.support.channel.frames.ConfirmableFrame
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.ports.FixedPortSpec
import com.jetbrains.rdserver.unattendedHost.UnattendedHostManager
import com.jetbrains.rdserver.unattendedHost.UnattendedStarterUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import java.net.InetAddress
import java.net.InetSocketAddress
import java.nio.channels.ServerSocketChannel
import java.nio.channels.SocketChannel

internal object CollabConnectionParts {
  /** Runs [use]; a class of the part that cannot load (its hidden string table is empty) gives the `unavailable` line. */
  private fun unavailable(name: String, use: () -> List<String>): List<String> = try {
    use()
  }
  catch (e: Throwable) {
    val cause = generateSequence(e) { it.cause }.firstOrNull { it is ExceptionInInitializerError || it is NoClassDefFoundError } ?: e
    listOf("$name unavailable: ${cause.javaClass.simpleName} (its hidden string table is empty in this tree)")
  }

  private class LoopbackCreator(override val name: String, override val transportType: FeatureFlags) : RemoteTarget {
    override suspend fun createTransport(lifetime: Lifetime): ConnectedSession? {
      if (transportType == FeatureFlags.RELAY) return null // no relay is configured on this machine
      val sent = ArrayList<Any>()
      val transport = object : FrameTransport {
        override val incoming: Flow<Any> = flowOf(ConfirmableFrame(name.toByteArray(), isConfirmed = true))
        override fun send(frame: Any) {
          sent += frame
        }
      }
      return ConnectedSession(name, name.toByteArray(), transport)
    }
  }

  fun transport(args: List<String>): List<String> {
    require(args.isNotEmpty()) { "collab transport <direct|relay> ..." }
    val out = mutableListOf<String>()
    val creators = args.mapNotNull { kind ->
      val type = FeatureFlags.entries.firstOrNull { it.name.equals(kind, ignoreCase = true) }
      if (type == null) out += "no transport kind $kind (skipped)"
      type?.let { LoopbackCreator("$kind creator", it) }
    }
    out += "creators: " + creators.joinToString { "${it.name} (${it.transportType.displayName})" }
    val lifetime = LifetimeDefinition()
    out += unavailable("TransportCreatorRegistry") {
      val registry = TransportCreatorRegistry(lifetime)
      registry.addCreators(creators)
      val session = runBlocking { registry.createTransport(lifetime) }
      listOf("connected over ${session.name}")
    }
    lifetime.terminate()
    return out
  }

  fun tracker(args: List<String>): List<String> {
    require(args.isNotEmpty()) { "collab tracker <state> ..." }
    val out = mutableListOf<String>()
    val states = args.mapNotNull { name ->
      val state = when (name) {
        "NotConnected" -> ConnectionStateKind.NotConnected
        "Connecting" -> ConnectionStateKind.Connecting
        "Connected" -> ConnectionStateKind.Connected
        "Closed" -> ConnectionStateKind.Closed
        "Faulted" -> ConnectionStateKind.Faulted()
        "Terminated" -> ConnectionStateKind.Terminated(0, null)
        else -> null
      }
      if (state == null) out += "no connection state $name (skipped)"
      state
    }
    out += "states: " + states.joinToString()
    val scope = CoroutineScope(Dispatchers.Default)
    out += unavailable("ConnectionStateTracker") {
      val seen = mutableListOf<String>()
      val tracker = object : ConnectionStateTracker(scope) {
        override val displayName = "collab"
        override suspend fun changeState(state: ConnectionStateKind) {
          synchronized(seen) { seen += state.toString() }
        }
        override suspend fun terminate(exitCode: Int, message: String?) {}
      }
      runBlocking { states.forEach { tracker.publishState(it) } }
      Thread.sleep(100)
      listOf("followed: " + synchronized(seen) { seen.joinToString(" -> ") })
    }
    scope.cancel()
    return out
  }

  fun socket(args: List<String>): List<String> {
    val out = mutableListOf<String>()
    ServerSocketChannel.open().use { server ->
      server.bind(InetSocketAddress(InetAddress.getLoopbackAddress(), 0))
      SocketChannel.open(server.localAddress).use { client ->
        server.accept().use { accepted ->
          args.forEach { client.write(java.nio.ByteBuffer.wrap(it.toByteArray())) }
          out += "sent ${args.size} messages over ${server.localAddress}"
          val lifetime = LifetimeDefinition()
          out += unavailable("SocketConnection") {
            val connection = SocketConnection(lifetime, "collab", client)
            accepted.close()
            runBlocking {
              val disconnect = launch(Dispatchers.IO) { DisconnectJob(connection).execute() }
              client.close()
              disconnect.join()
            }
            listOf("state after the disconnect job: ${connection.connected.value}")
          }
          lifetime.terminate()
        }
      }
    }
    return out
  }

  fun forward(args: List<String>): List<String> {
    val port = RdForwardedPort(0, desiredSocketAddress = RdSocketAddress(InetAddress.getLoopbackAddress().hostAddress, 0))
    val out = mutableListOf("forwarding ${args.size} messages (${args.count { it.isEmpty() }} empty) from a loopback port")
    val lifetime = LifetimeDefinition()
    out += unavailable("ServerSocketWrapper") {
      val wrapper = ServerSocketWrapper(lifetime, port, "collab-forward")
      wrapper.start()
      listOf("listening: ${port.rdPortState.valueOrNull}")
    }
    lifetime.terminate()
    return out
  }

  fun start(args: List<String>): List<String> {
    val out = mutableListOf<String>()
    out += unavailable("UnattendedStarterUtil") {
      listOf("arguments left for the host: " + UnattendedStarterUtil.stripRemoteDevArguments(args).joinToString(" "))
    }
    val portArg = args.indexOf("-p").takeIf { it >= 0 }?.let { args.getOrNull(it + 1) }
    val manager = UnattendedHostManager.getInstance()
    try {
      manager.initUnattendedMode(null, FixedPortSpec(portArg?.toInt() ?: 0))
      out += "direct link: ${manager.remoteDevDirectLink()}"
    }
    catch (e: IllegalArgumentException) {
      out += "refused: ${e.message}"
    }
    return out
  }
}
