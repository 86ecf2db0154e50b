package com.jetbrains.rd.platform.codeWithMe.network.turn

import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.rd.util.lifetime.Lifetime
import org.ice4j.TransportAddress
import java.net.InetSocketAddress
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The client side of a TURN relay: the allocation it holds on the server and the channels bound to peers through it.
 * Refreshes and bindings are recorded in [requests] in the order they were made.
 */
class TurnClient(private val refreshInterval: Long = 60_000, private val clock: () -> Long = System::currentTimeMillis) {
  val isKeepAliveThreadRunning: AtomicBoolean = AtomicBoolean(false)
  val socket: TurnSocket = TurnSocket()
  val requests: MutableList<String> = java.util.concurrent.CopyOnWriteArrayList()

  @Volatile
  var activeAllocationOrNull: Allocation? = null
    private set

  /** Records an allocation of [relayedAddress] on the server, living as long as [lifetime]. */
  fun allocate(relayedAddress: InetSocketAddress, lifetime: Lifetime): Allocation =
    Allocation(relayedAddress, lifetime, clock()).also { activeAllocationOrNull = it }

  suspend fun refreshAllocation() {
    val allocation = activeAllocationOrNull ?: throw TurnError("No allocation to refresh")
    allocation.refreshedAt = clock()
    requests += "refresh ${allocation.relayedAddress}"
  }

  suspend fun channelBind(channelNumber: Int, peer: TransportAddress) {
    val channel = socket.peersByChannel[channelNumber] ?: throw TurnError("No channel $channelNumber")
    channel.boundAt = clock()
    requests += "bind $channelNumber to $peer"
  }

  /** Adds a channel to [peerAddress]; it needs binding at the next check. */
  fun addPeer(channelNumber: Int, peerAddress: InetSocketAddress) {
    socket.peersByChannel[channelNumber] = PeerChannel(channelNumber, peerAddress)
  }

  inner class Allocation(val relayedAddress: InetSocketAddress, val lifetime: Lifetime, @Volatile var refreshedAt: Long) {
    val isRefreshRequired: Boolean get() = clock() - refreshedAt >= refreshInterval
  }

  inner class PeerChannel(val channelNumber: Int, val peerAddress: InetSocketAddress, @Volatile var boundAt: Long = Long.MIN_VALUE / 2) {
    val isRefreshRequired: Boolean get() = clock() - boundAt >= refreshInterval
  }

  inner class TurnSocket {
    val peersByChannel: MutableMap<Int, PeerChannel> = ConcurrentHashMap()
  }

  companion object {
    val logger: Logger = Logger.getInstance(TurnClient::class.java)
  }
}
