// Stand-in for a public STUN/TURN server: a small working one on loopback that answers binding requests over UDP with
// the sender's address (XOR-MAPPED-ADDRESS), as a real server does, and TURN requests (RFC 5766): Allocate opens a
// relay socket on loopback for the sender and answers its XOR-RELAYED-ADDRESS and LIFETIME; Refresh renews it (lifetime
// 0 deletes it); ChannelBind of a channel in 0x4000..0x7FFF to a peer succeeds; no allocation is a 437 error, a bad
// request a 400. Relayed data is not forwarded. A setting picks its port (`collab.stun.port` by default, 0: any).
package launcher

import org.ice4j.StunException
import org.ice4j.Transport
import org.ice4j.TransportAddress
import org.ice4j.attribute.Attribute
import org.ice4j.attribute.ChannelNumberAttribute
import org.ice4j.attribute.LifetimeAttribute
import org.ice4j.message.Message
import org.ice4j.message.MessageFactory
import org.ice4j.stack.StunStack
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.SocketAddress
import java.net.SocketException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import kotlin.concurrent.thread

class LoopbackStunServer(portSetting: String = "collab.stun.port") : AutoCloseable {
  private val socket = DatagramSocket(InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.getInteger(portSetting, 0)))
  val address: InetSocketAddress get() = socket.localSocketAddress as InetSocketAddress
  val answered = AtomicInteger()
  val rejected = AtomicInteger()

  /** The TURN allocations by client address: the relay socket and when it expires. */
  private class Allocation(val relay: DatagramSocket, @Volatile var expiresAt: Long)
  private val allocations = ConcurrentHashMap<SocketAddress, Allocation>()

  init {
    thread(isDaemon = true, name = "loopback STUN server") {
      val buffer = ByteArray(2048)
      while (!socket.isClosed) {
        val packet = DatagramPacket(buffer, buffer.size)
        try {
          socket.receive(packet)
        }
        catch (e: SocketException) {
          break
        }
        val request = try {
          Message.decode(packet.data, packet.offset, packet.length)
        }
        catch (e: StunException) {
          null
        }
        val sender = TransportAddress(packet.socketAddress as InetSocketAddress, Transport.UDP)
        val answer = when (request?.messageType) {
          Message.BINDING_REQUEST -> MessageFactory.createBindingResponse(request, sender)
          Message.ALLOCATE_REQUEST, Message.REFRESH_REQUEST, Message.CHANNELBIND_REQUEST -> turn(request, sender)
          else -> null
        }
        if (answer == null) {
          rejected.incrementAndGet(); continue
        }
        val bytes = answer.encode(StunStack())
        socket.send(DatagramPacket(bytes, bytes.size, packet.socketAddress))
        answered.incrementAndGet()
      }
      allocations.values.forEach { it.relay.close() }
    }
  }

  private fun turn(request: Message, sender: TransportAddress): Message {
    val now = System.currentTimeMillis()
    allocations[sender]?.takeIf { it.expiresAt <= now }?.let { allocations.remove(sender); it.relay.close() }
    val allocation = allocations[sender]
    val asked = (request.getAttribute(Attribute.LIFETIME) as? LifetimeAttribute)?.lifetime
    val seconds = (asked ?: DEFAULT_LIFETIME).coerceIn(0, MAX_LIFETIME)
    when (request.messageType) {
      Message.ALLOCATE_REQUEST -> {
        if (allocation != null) return MessageFactory.createErrorResponse(request, 437, "Allocation Mismatch")
        if (request.getAttribute(Attribute.REQUESTED_TRANSPORT) == null) return MessageFactory.createErrorResponse(request, 400, "Bad Request")
        val relay = DatagramSocket(InetSocketAddress(InetAddress.getLoopbackAddress(), 0))
        val granted = seconds.coerceAtLeast(1)
        allocations[sender] = Allocation(relay, now + granted * 1000L)
        val relayed = TransportAddress(relay.localSocketAddress as InetSocketAddress, Transport.UDP)
        return MessageFactory.createAllocateResponse(request, relayed, sender, granted)
      }
      Message.REFRESH_REQUEST -> {
        if (allocation == null) return MessageFactory.createErrorResponse(request, 437, "Allocation Mismatch")
        if (seconds == 0) allocations.remove(sender)?.relay?.close() else allocation.expiresAt = now + seconds * 1000L
        return MessageFactory.createRefreshResponse(request, seconds)
      }
      else -> {
        if (allocation == null) return MessageFactory.createErrorResponse(request, 437, "Allocation Mismatch")
        val channel = (request.getAttribute(Attribute.CHANNEL_NUMBER) as? ChannelNumberAttribute)?.channelNumber
        if (channel !in 0x4000..0x7FFF || request.getAttribute(Attribute.XOR_PEER_ADDRESS) == null) {
          return MessageFactory.createErrorResponse(request, 400, "Bad Request")
        }
        return MessageFactory.createChannelBindResponse(request)
      }
    }
  }

  override fun close() = socket.close()

  private companion object {
    const val DEFAULT_LIFETIME = 600
    const val MAX_LIFETIME = 3600
  }
}
