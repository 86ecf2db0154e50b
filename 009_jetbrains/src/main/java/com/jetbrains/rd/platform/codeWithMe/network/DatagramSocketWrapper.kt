package com.jetbrains.rd.platform.codeWithMe.network

import com.jetbrains.rd.util.lifetime.Lifetime
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetSocketAddress
import java.net.SocketException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.concurrent.thread

/** [IDatagramSocketWrapper] over a [DatagramSocket]: one receiving thread hands each packet to the handlers of its sender. */
class DatagramSocketWrapper(lifetime: Lifetime, private val socket: DatagramSocket) : IDatagramSocketWrapper {
  private val handlers = ConcurrentHashMap<InetSocketAddress, CopyOnWriteArrayList<(ByteArray) -> Unit>>()

  override val localAddress: InetSocketAddress get() = socket.localSocketAddress as InetSocketAddress

  init {
    val receiver = thread(isDaemon = true, name = "datagram receiver $localAddress") {
      val buffer = ByteArray(64 * 1024)
      while (!socket.isClosed) {
        val packet = DatagramPacket(buffer, buffer.size)
        try {
          socket.receive(packet)
        }
        catch (e: SocketException) {
          break
        }
        val bytes = packet.data.copyOfRange(packet.offset, packet.offset + packet.length)
        handlers[packet.socketAddress as InetSocketAddress]?.forEach { it(bytes) }
      }
    }
    lifetime.onTermination {
      socket.close()
      receiver.join(1000)
    }
  }

  override fun send(bytes: ByteArray, address: InetSocketAddress) {
    socket.send(DatagramPacket(bytes, bytes.size, address))
  }

  override fun adviseOnSpecificAddressPackets(lifetime: Lifetime, address: InetSocketAddress, handler: (ByteArray) -> Unit) {
    val list = handlers.getOrPut(address) { CopyOnWriteArrayList() }
    list += handler
    lifetime.onTermination { list -= handler }
  }
}
