// Stand-in for a public STUN server: a small working one on loopback that answers binding requests over UDP with the
// sender's address (XOR-MAPPED-ADDRESS), as a real server does. The setting `collab.stun.port` picks its port (0: any).
package launcher

import org.ice4j.StunException
import org.ice4j.Transport
import org.ice4j.TransportAddress
import org.ice4j.message.Message
import org.ice4j.message.MessageFactory
import org.ice4j.stack.StunStack
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.SocketException
import java.util.concurrent.atomic.AtomicInteger
import kotlin.concurrent.thread

class LoopbackStunServer : AutoCloseable {
  private val socket = DatagramSocket(InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.getInteger("collab.stun.port", 0)))
  val address: InetSocketAddress get() = socket.localSocketAddress as InetSocketAddress
  val answered = AtomicInteger()
  val rejected = AtomicInteger()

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
          Message.decode(packet.data, packet.offset, packet.length).takeIf { it.messageType == Message.BINDING_REQUEST }
        }
        catch (e: StunException) {
          null
        }
        if (request == null) {
          rejected.incrementAndGet(); continue
        }
        val sender = TransportAddress(packet.socketAddress as InetSocketAddress, Transport.UDP)
        val answer = MessageFactory.createBindingResponse(request, sender).encode(StunStack())
        socket.send(DatagramPacket(answer, answer.size, packet.socketAddress))
        answered.incrementAndGet()
      }
    }
  }

  override fun close() = socket.close()
}
