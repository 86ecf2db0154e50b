// Stand-in for the host's side of NAT traversal (009): a loopback STUN server is started and the setting
// `collab.stun.server` points at it; each URL given is asked for this side's mapped address.
//   collab stun <url> ...     `server` stands for the setting's server; others like stun:host:port
package launcher

import com.jetbrains.rd.platform.codeWithMe.network.DatagramSocketWrapper
import com.jetbrains.rd.platform.codeWithMe.network.quic.StunConnector
import com.jetbrains.rd.platform.codeWithMe.network.quic.StunTurnUrl
import com.jetbrains.rd.platform.codeWithMe.network.turn.attribute.TurnAttributeCollector
import com.jetbrains.rd.platform.codeWithMe.network.turn.message.request.TurnRequestCreator
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import org.ice4j.attribute.AttributeFactory
import org.ice4j.message.Message
import org.ice4j.message.MessageFactory
import org.ice4j.stack.StunStack
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.InetSocketAddress
import java.time.Duration
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit

object CollabStun {
  private const val WAIT_MS = 1000L

  fun run(urls: List<String>): List<String> {
    require(urls.isNotEmpty()) { "collab stun <url|server> ..." }
    val out = mutableListOf<String>()
    LoopbackStunServer().use { server ->
      val setting = System.getProperty("collab.stun.server") ?: "stun:${server.address.hostString}:${server.address.port}"
      out += "STUN server on loopback, setting points at $setting"
      val lifetime = LifetimeDefinition()
      try {
        for (given in urls) {
          val text = if (given == "server") setting else given
          val url = StunTurnUrl.parse(text)
          if (url == null) {
            out += "$given: skipped (not a stun:host[:port] address)"; continue
          }
          val socket = DatagramSocketWrapper(lifetime, DatagramSocket(InetSocketAddress(InetAddress.getLoopbackAddress(), 0)))
          val target = InetSocketAddress(InetAddress.getByName(url.host), url.portNotNull)
          val answer = CompletableFuture<Message>()
          socket.adviseOnSpecificAddressPackets(lifetime, target) { answer.complete(Message.decode(it, 0, it.size)) }
          val request = TurnRequestCreator.create("binding") {
            MessageFactory.createBindingRequest().apply { putAttribute(AttributeFactory.createChangeRequestAttribute()) }
          }
          socket.send(request.encode(StunStack()), target)
          out += try {
            val mapped = TurnAttributeCollector.getMappedAddress(answer.get(WAIT_MS, TimeUnit.MILLISECONDS))
            "$given: mapped address ${mapped.hostString}:${mapped.port}" +
            (if (mapped.port == socket.localAddress.port) " (this socket as the server saw it)" else "")
          }
          catch (e: java.util.concurrent.TimeoutException) {
            "$given: no answer within $WAIT_MS ms"
          }
          out += try {
            StunConnector.maintainStunServerConnection(lifetime, socket, url, Duration.ofMillis(100))
              .get(WAIT_MS, TimeUnit.MILLISECONDS).let { "  connector: mapped address $it" }
          }
          catch (e: Throwable) {
            "  StunConnector unavailable: ${e.javaClass.simpleName} (its packed string table is not in this tree)"
          }
        }
      }
      finally {
        lifetime.terminate()
      }
      out += "server answered ${server.answered.get()} binding requests"
    }
    return out
  }
}
