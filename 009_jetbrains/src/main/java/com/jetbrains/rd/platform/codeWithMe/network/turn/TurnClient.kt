package com.jetbrains.rd.platform.codeWithMe.network.turn

import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.rd.platform.codeWithMe.network.turn.attribute.TurnAttributeCollector
import com.jetbrains.rd.platform.codeWithMe.network.turn.message.request.TurnRequestCreator
import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.ice4j.StunException
import org.ice4j.TransportAddress
import org.ice4j.attribute.Attribute
import org.ice4j.attribute.ErrorCodeAttribute
import org.ice4j.message.Message
import org.ice4j.message.MessageFactory
import org.ice4j.stack.StunStack
import java.io.IOException
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetSocketAddress
import java.net.SocketTimeoutException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The client side of a TURN relay: the allocation it holds on the server and the channels bound to peers through it.
 * Allocate, Refresh and ChannelBind requests go to the server over UDP from one socket and wait for its success answer;
 * an error answer or none is a [TurnError]. Each answered request is recorded in [requests] in order.
 */
class TurnClient(
  private val refreshInterval: Long = 60_000,
  private val clock: () -> Long = System::currentTimeMillis,
  private val answerTimeoutMs: Int = 1000,
) {
  val isKeepAliveThreadRunning: AtomicBoolean = AtomicBoolean(false)
  val socket: TurnSocket = TurnSocket()
  val requests: MutableList<String> = java.util.concurrent.CopyOnWriteArrayList()
  private val stunStack = StunStack()

  @Volatile
  var activeAllocationOrNull: Allocation? = null
    private set

  /** Asks the TURN [server] for a UDP relay of [seconds]; the client's socket closes when [lifetime] ends. */
  fun allocate(server: InetSocketAddress, lifetime: Lifetime, seconds: Int = DEFAULT_LIFETIME_SECONDS): Allocation {
    val answer = transact(server, "allocate") { MessageFactory.createAllocateRequest(seconds) }
    val relayed = read { TurnAttributeCollector.getRelayedAddress(answer) }
    val allocation = Allocation(server, relayed, lifetime, clock(), read { TurnAttributeCollector.getLifetime(answer) })
    lifetime.onTermination { socket.close() }
    requests += "allocate on $server: relay $relayed for ${allocation.grantedSeconds} s"
    return allocation.also { activeAllocationOrNull = it }
  }

  suspend fun refreshAllocation() {
    val allocation = activeAllocationOrNull ?: throw TurnError("No allocation to refresh")
    val answer = withContext(Dispatchers.IO) {
      transact(allocation.server, "refresh") { MessageFactory.createRefreshRequest(allocation.grantedSeconds) }
    }
    allocation.grantedSeconds = read { TurnAttributeCollector.getLifetime(answer) }
    allocation.refreshedAt = clock()
    requests += "refresh ${allocation.relayedAddress} for ${allocation.grantedSeconds} s"
  }

  suspend fun channelBind(channelNumber: Int, peer: TransportAddress) {
    val allocation = activeAllocationOrNull ?: throw TurnError("No allocation to bind channel $channelNumber on")
    val channel = socket.peersByChannel[channelNumber] ?: throw TurnError("No channel $channelNumber")
    withContext(Dispatchers.IO) {
      transact(allocation.server, "channel bind") { MessageFactory.createChannelBindRequest(channelNumber, peer) }
    }
    channel.boundAt = clock()
    requests += "bind $channelNumber to $peer"
  }

  /** Adds a channel to [peerAddress]; it needs binding at the next check. */
  fun addPeer(channelNumber: Int, peerAddress: InetSocketAddress) {
    socket.peersByChannel[channelNumber] = PeerChannel(channelNumber, peerAddress)
  }

  private fun <T> read(attribute: () -> T): T =
    try {
      attribute()
    }
    catch (e: StunException) {
      throw TurnError("the server's answer is incomplete: ${e.message}", e)
    }

  /** Sends the request [build] makes to [server] (twice at most) and returns the server's success answer to it. */
  private fun transact(server: InetSocketAddress, name: String, build: () -> Message): Message = synchronized(socket) {
    val request = TurnRequestCreator.create(name, build)
    val bytes = request.encode(stunStack)
    val buffer = ByteArray(2048)
    try {
      repeat(2) {
        socket.udp.send(DatagramPacket(bytes, bytes.size, server))
        val deadline = System.currentTimeMillis() + answerTimeoutMs
        while (true) {
          socket.udp.soTimeout = (deadline - System.currentTimeMillis()).toInt().coerceAtLeast(1)
          val packet = DatagramPacket(buffer, buffer.size)
          try {
            socket.udp.receive(packet)
          }
          catch (e: SocketTimeoutException) {
            break
          }
          val answer = try {
            Message.decode(packet.data, packet.offset, packet.length)
          }
          catch (e: StunException) {
            continue
          }
          if (!answer.transactionID.contentEquals(request.transactionID)) continue
          if (answer.messageType.code == request.messageType.code or 0x0100) return answer
          val error = answer.getAttribute(Attribute.ERROR_CODE) as? ErrorCodeAttribute
          throw TurnError("$name refused by $server: ${error?.errorCode ?: "no code"} ${error?.reason.orEmpty()}".trim())
        }
      }
    }
    catch (e: IOException) {
      throw TurnError("$name to $server failed: ${e.message}", e)
    }
    catch (e: StunException) {
      throw TurnError("$name answer from $server unreadable: ${e.message}", e)
    }
    throw TurnError("no answer to $name from $server within ${answerTimeoutMs} ms")
  }

  inner class Allocation(
    val server: InetSocketAddress,
    val relayedAddress: InetSocketAddress,
    val lifetime: Lifetime,
    @Volatile var refreshedAt: Long,
    @Volatile var grantedSeconds: Int,
  ) {
    val isRefreshRequired: Boolean get() = clock() - refreshedAt >= refreshInterval
  }

  inner class PeerChannel(val channelNumber: Int, val peerAddress: InetSocketAddress, @Volatile var boundAt: Long = Long.MIN_VALUE / 2) {
    val isRefreshRequired: Boolean get() = clock() - boundAt >= refreshInterval
  }

  inner class TurnSocket {
    val peersByChannel: MutableMap<Int, PeerChannel> = ConcurrentHashMap()
    internal val udp: DatagramSocket by lazy { DatagramSocket() }

    fun close() = udp.close()
  }

  companion object {
    val logger: Logger = Logger.getInstance(TurnClient::class.java)
    const val DEFAULT_LIFETIME_SECONDS: Int = 600
  }
}
