// Stand-in for what the host does with the collaboration transport (009) and the unattended host (011) when a user
// or a connecting client asks: each sub-job drives the parts' own code and prints what came back.
//   collab clipboard <text> [file ...]        clipboard content wrapped into the protocol's model
//   collab frames <message> ...               messages framed over a loopback socket and read back
//   collab wait <delay ms> [terminate after ms] the wire registry's timed waits under a lifetime
//   collab exit <delay ms> [forced]           the unattended host asks the application to exit after a delay
//   collab theme <id> <name> [scheme]         the host's look-and-feel entry and the editor scheme it names
//   collab monitor <poll ms> <terminate ms>   the connection monitor's pieces over two loopback connections
//   collab command-line <dialog>              a command line handed to the running unattended host asks for a dialog
//   collab turn <refresh ms> <peer port> ...  a relay allocated on the loopback TURN server, its peer channels kept alive
//   collab tab <key>=<number>[unit] ...      the connection settings tab: edits applied, then reset
package launcher

import com.intellij.ide.ui.UITheme
import com.intellij.openapi.application.Application
import com.intellij.openapi.editor.colors.EditorColorsScheme
import com.jetbrains.rd.platform.codeWithMe.channel.FrameTransport
import com.jetbrains.rd.platform.codeWithMe.monitor.Connection
import com.jetbrains.rd.platform.codeWithMe.monitor.ConnectionModel
import com.jetbrains.rd.platform.codeWithMe.monitor.DelayedStartAction
import com.jetbrains.rd.platform.codeWithMe.monitor.NextStateAwaiter
import com.jetbrains.rd.platform.codeWithMe.monitor.NextStateAwaiterNegated
import com.jetbrains.rd.platform.codeWithMe.monitor.PollingLoop
import com.jetbrains.rd.platform.codeWithMe.monitor.ProtocolHandler
import com.jetbrains.rd.platform.codeWithMe.monitor.ReportLauncher
import com.jetbrains.rd.platform.codeWithMe.monitor.TerminateAfterDelay
import com.jetbrains.rd.platform.codeWithMe.monitor.traffic.TrafficMeter
import com.jetbrains.rd.platform.codeWithMe.network.turn.TurnClient
import com.jetbrains.rd.platform.codeWithMe.network.turn.TurnClientKeepAlive
import com.jetbrains.rd.platform.codeWithMe.network.turn.TurnError
import com.jetbrains.rd.platform.codeWithMe.support.ClosingState
import com.jetbrains.rd.platform.codeWithMe.support.ConnectingState
import com.jetbrains.rd.platform.codeWithMe.support.ConnectionProperty
import com.jetbrains.rd.platform.codeWithMe.support.ConnectionState
import com.jetbrains.rd.platform.codeWithMe.support.ConnectionTags
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rd.platform.codeWithMe.channel.QueuedFlushChannel
import com.jetbrains.rd.platform.codeWithMe.channel.ReadLoop
import com.jetbrains.rd.platform.codeWithMe.registry.ClientWireRegistry
import com.jetbrains.rd.platform.codeWithMe.registry.PollLambda
import com.jetbrains.rd.platform.codeWithMe.registry.TimeFormatters
import com.jetbrains.rd.platform.codeWithMe.registry.TimedWaitLambda
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.clipboard.wrapClipboardTransferableIntoModel
import com.jetbrains.rdserver.unattendedHost.HostThemeLookAndFeelInfo
import com.jetbrains.rdserver.unattendedHost.ProcessExternalCommandLine
import com.jetbrains.rdserver.unattendedHost.ShowDialogStarter
import com.jetbrains.rdserver.unattendedHost.exitHostAfterDelay
import com.jetbrains.rdserver.unattendedHost.exitHostAfterDelayForced
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import java.awt.datatransfer.DataFlavor
import java.awt.datatransfer.Transferable
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.nio.channels.ServerSocketChannel
import java.nio.channels.SocketChannel
import java.time.LocalTime
import kotlin.time.Duration.Companion.milliseconds
import org.ice4j.Transport
import org.ice4j.TransportAddress

object CollabJob {
  fun run(project: HostProject, args: List<String>): List<String> {
    require(args.isNotEmpty()) { "collab clipboard|frames|wait|exit|theme [args]" }
    val rest = args.drop(1)
    return when (args[0]) {
      "clipboard" -> clipboard(project, rest)
      "frames" -> frames(rest)
      "wait" -> waits(rest)
      "exit" -> exit(rest)
      "theme" -> theme(rest)
      "monitor" -> monitor(rest)
      "command-line" -> commandLine(rest)
      "turn" -> turn(rest)
      "transport" -> CollabConnectionParts.transport(rest)
      "tracker" -> CollabConnectionParts.tracker(rest)
      "socket" -> CollabConnectionParts.socket(rest)
      "forward" -> CollabConnectionParts.forward(rest)
      "start" -> CollabConnectionParts.start(rest)
      "certs" -> CollabCertificates.certs(rest)
      "invite" -> CollabCertificates.invite(rest)
      "stun" -> CollabStun.run(rest)
      "blockmap" -> CollabBlockMaps.run(project, rest)
      "tab" -> CollabSettingsTab.run(project, rest)
      "ports-tab" -> CollabPortsTab.run(rest)
      "descriptors" -> CollabDescriptors.run(project, rest)
      else -> throw IllegalArgumentException("no collab part ${args[0]}")
    }
  }

  private fun clipboard(project: HostProject, args: List<String>): List<String> {
    require(args.isNotEmpty()) { "collab clipboard <text> [file ...]" }
    val base = project.dir.toFile()
    val files = args.drop(1).map { File(base, it) }
    val content = object : Transferable {
      val flavors = listOfNotNull(DataFlavor.stringFlavor, DataFlavor.javaFileListFlavor.takeIf { files.isNotEmpty() })
      override fun getTransferDataFlavors(): Array<DataFlavor> = flavors.toTypedArray()
      override fun isDataFlavorSupported(flavor: DataFlavor): Boolean = flavor in flavors
      override fun getTransferData(flavor: DataFlavor): Any = if (flavor == DataFlavor.stringFlavor) args[0] else files
    }
    val model = wrapClipboardTransferableIntoModel(content, internal = false)
    return listOf("text: ${model.text}", "internal: ${model.internal}") +
           model.remoteFiles.map { f ->
             val local = File(f.path)
             "file: ${local.relativeToOrSelf(base)} (${f.origin}${if (local.exists()) "" else ", missing on this side"})"
           }
  }

  private fun frames(args: List<String>): List<String> {
    require(args.isNotEmpty()) { "collab frames <message> ..." }
    val out = mutableListOf<String>()
    ServerSocketChannel.open().use { server ->
      server.bind(InetSocketAddress(InetAddress.getLoopbackAddress(), 0))
      SocketChannel.open(server.localAddress).use { client ->
        server.accept().use { accepted ->
          val sender = FrameTransport("client", client)
          args.forEach { sender.writeFrame(it.toByteArray()) }
          client.shutdownOutput()
          out += "sent ${args.size} frames over ${server.localAddress}"
          val receiver = FrameTransport("server", accepted)
          val viaReadLoop = loadable("ReadLoop") { ReadLoop(receiver) }
          if (viaReadLoop != null) {
            out += viaReadLoop
            generateSequence { receiver.readFrame() }.forEach { receiver.frames.offer(it) }
          }
          else runBlocking { ReadLoop(receiver).readFrames(this) }
          receiver.frames.drain().forEach { out += "frame (${it.size} bytes): ${String(it)}" }
          receiver.errors.drain().forEach { out += "error: $it" }
          val lifetime = LifetimeDefinition()
          loadable("QueuedFlushChannel") { QueuedFlushChannel(lifetime, "client", client, 5.milliseconds) }?.let { out += it }
          lifetime.terminate()
        }
      }
    }
    return out
  }

  /** Null when [create] works; otherwise the line saying the class cannot load (its hidden string table is empty). */
  private fun loadable(name: String, create: () -> Any): String? = try {
    create(); null
  }
  catch (e: Throwable) {
    "$name unavailable: ${e.javaClass.simpleName} (its hidden string table is empty in this tree)"
  }

  private fun waits(args: List<String>): List<String> {
    require(args.isNotEmpty()) { "collab wait <delay ms> [terminate after ms]" }
    val delay = args[0].toLong().milliseconds
    val lifetime = LifetimeDefinition()
    val registry = ClientWireRegistry(lifetime, delay)
    val out = mutableListOf("resolved delay: ${registry.getResolvedDelay()}")
    runBlocking {
      args.getOrNull(1)?.let { after -> launch { kotlinx.coroutines.delay(after.toLong()); lifetime.terminate() } }
      PollLambda(registry).invoke(this)
      out += "poll wait: ${registry.waitResults.last()} (mode ${registry.mode})"
      TimedWaitLambda(registry).invoke(this)
      out += "timeout wait: ${registry.waitResults.last()} (mode ${registry.mode})"
    }
    lifetime.terminate()
    out += "formatted: ${TimeFormatters.getFormatter().format(LocalTime.of(12, 34, 56, 789_000_000))}"
    return out
  }

  private fun exit(args: List<String>): List<String> {
    require(args.isNotEmpty()) { "collab exit <delay ms> [forced]" }
    val before = Application.exitRequests.size
    val started = System.nanoTime()
    runBlocking {
      if (args.getOrNull(1) == "forced") exitHostAfterDelayForced(args[0].toInt()) else exitHostAfterDelay(args[0].toInt())
    }
    val waited = (System.nanoTime() - started) / 1_000_000
    return Application.exitRequests.drop(before).map { "after ${if (waited >= args[0].toLong()) ">= ${args[0]}" else "$waited"} ms: $it" }
  }

  private fun theme(args: List<String>): List<String> {
    require(args.size >= 2) { "collab theme <id> <name> [scheme]" }
    val scheme = args.getOrNull(2)?.let { n -> object : EditorColorsScheme { override val name = n } }
    val info = HostThemeLookAndFeelInfo(UITheme(args[0], args[1], editorSchemeId = "${args[0]}-scheme"), scheme)
    return listOf("theme: ${info.id} (${info.name})", "editor scheme: ${info.getEditorSchemeId() ?: "(none)"}")
  }

  private class LoopbackConnection(override val name: String, val socket: SocketChannel) : Connection {
    override val connected = ConnectionProperty()
    override val byteChannel: java.nio.channels.ByteChannel get() = socket
  }

  private fun monitor(args: List<String>): List<String> {
    require(args.size >= 2) { "collab monitor <poll ms> <terminate ms>" }
    val poll = args[0].toLong()
    val out = mutableListOf<String>()
    ServerSocketChannel.open().use { server ->
      server.bind(InetSocketAddress(InetAddress.getLoopbackAddress(), 0))
      val main = LoopbackConnection("main", SocketChannel.open(server.localAddress))
      val alternate = LoopbackConnection("alternate", SocketChannel.open(server.localAddress))
      server.accept().close()
      val model = ConnectionModel(main, alternate) { c ->
        val socket = (c as LoopbackConnection).socket
        if (socket.isOpen && socket.isConnected) ConnectingState.INSTANCE else ConnectionTags.DISCONNECTED
      }
      runBlocking {
        val polling = launch { PollingLoop(model, poll.milliseconds).execute(this) }
        kotlinx.coroutines.delay(poll * 3 + poll / 2)
        out += "polling: ${model.checkCount} checks, main is ${main.connected.value}, current ${ConnectionState.current()}"
        main.socket.close()
        kotlinx.coroutines.delay(poll * 2)
        polling.cancel()
        out += "after the main socket closed: main is ${main.connected.value}"
        val awaited = async { NextStateAwaiter(model).awaitNext() }
        main.connected.set(ClosingState)
        out += "next state awaited on main: ${awaited.await()}"
        out += "next state awaited on alternate: ${NextStateAwaiterNegated(model).awaitNext()}"
        val handler = ProtocolHandler()
        DelayedStartAction(handler, poll, poll * 2).execute()
        val reports = ReportLauncher(handler, 0, poll).start(this)
        kotlinx.coroutines.delay(poll * 2 + poll / 2)
        reports.cancel()
        out += "protocol handler: ${handler.log.joinToString()}"
        System.setProperty("rd.client.terminationTimeoutMs", args[1])
        val lifetime = LifetimeDefinition()
        TerminateAfterDelay(lifetime).execute()
        out += "lifetime after ${args[1]} ms: ${if (lifetime.isAlive) "alive" else "terminated"}"
      }
      alternate.socket.close()
    }
    loadable("TrafficMeter") { TrafficMeter() }?.let { out += it.replace("its hidden string table is empty", "its reflective call table is absent") }
    return out
  }

  private fun commandLine(args: List<String>): List<String> {
    val starter = ShowDialogStarter()
    val result = try {
      runBlocking { ProcessExternalCommandLine(args.firstOrNull(), starter).invoke() }.toString()
    }
    catch (e: Throwable) {
      "ProcessExternalCommandLine unavailable: ${e.javaClass.simpleName} (its hidden string table is empty in this tree)"
    }
    return listOf(result) + starter.invoked.map { "action: $it" }
  }

  private fun turn(args: List<String>): List<String> {
    require(args.isNotEmpty()) { "collab turn <refresh ms> <peer port> ..." }
    val refresh = args[0].toLong()
    val client = TurnClient(refreshInterval = refresh)
    val lifetime = LifetimeDefinition()
    val server = LoopbackStunServer("collab.turn.port")
    lifetime.onTermination { server.close() }
    val out = mutableListOf<String>()
    val allocation = client.allocate(server.address, lifetime)
    out += "allocated relay ${allocation.relayedAddress.address.hostAddress}:${allocation.relayedAddress.port} for ${allocation.grantedSeconds} s on the loopback TURN server ${server.address.port}"
    args.drop(1).forEachIndexed { i, port ->
      val peer = port.toIntOrNull()?.takeIf { it in 1..65535 }?.let { InetSocketAddress(InetAddress.getLoopbackAddress(), it) }
      if (peer == null) return@forEachIndexed run { out += "no peer port $port (skipped)" }
      client.addPeer(0x4000 + i, peer)
      out += try {
        runBlocking { client.channelBind(0x4000 + i, TransportAddress(peer, Transport.UDP)) }
        "channel 0x${(0x4000 + i).toString(16)} bound to ${peer.address.hostAddress}:${peer.port}"
      }
      catch (e: TurnError) {
        client.socket.peersByChannel.remove(0x4000 + i)
        "channel 0x${(0x4000 + i).toString(16)} to port $port refused (skipped): ${e.message}"
      }
    }
    try {
      runBlocking {
        val keepAlive = TurnClientKeepAlive(client, lifetime, refresh)
        val job = launch { keepAlive(this) }
        kotlinx.coroutines.delay(refresh * 2 + refresh / 2)
        lifetime.terminate()
        job.join()
      }
      out += "keep-alive running flag: ${client.isKeepAliveThreadRunning.get()}"
      out += client.requests
    }
    catch (e: Throwable) {
      out += "TurnClientKeepAlive unavailable: ${e.javaClass.simpleName} (its hidden string table is empty in this tree)"
    }
    lifetime.terminate()
    return out
  }
}
