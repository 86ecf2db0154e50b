/*
 * Accepts TCP connections on a local port and relays each connection's bytes through an
 * RdConnection placed in rdPort.connections. start() binds a ServerSocket with
 * createListeningSocket and launches a daemon accept thread from createListeningThread. Each
 * accepted socket goes to monitorOneConnection, which wires RdConnection signals to the socket's
 * output and half-close calls and starts a reader thread once `ready` fires. The wrapper shares
 * _serverSocket and _trafficThread, which changeListeningSocket replaces, so start() must run
 * first. Terminating the outer lifetime closes the server socket and ends the accept loop.
 */
package com.jetbrains.rd.platform.codeWithMe.portForwarding.socket

import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.util.registry.Registry
import com.intellij.platform.diagnostic.telemetry.TelemetryManager
import com.intellij.remoteDev.tracing.RDCT
import com.intellij.util.application
import com.jetbrains.codeWithMe.model.DebugTrafficInfo
import com.jetbrains.codeWithMe.model.PortStrategy
import com.jetbrains.codeWithMe.model.RdConnection
import com.jetbrains.codeWithMe.model.RdForwardedPort
import com.jetbrains.codeWithMe.model.RdPortState
import com.jetbrains.codeWithMe.model.RdSocketAddress
import com.jetbrains.codeWithMe.model.SocketState
import com.jetbrains.rd.platform.codeWithMe.portForwarding.utils.readable
import com.jetbrains.rd.platform.codeWithMe.portForwarding.utils.setScheduler
import com.jetbrains.rd.platform.codeWithMe.portForwarding.utils.toRdSocketAddress
import com.jetbrains.rd.platform.codeWithMe.portForwarding.utils.toSocketAddress
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rd.util.reactive.valueOrThrow
import com.jetbrains.rd.util.threading.SingleThreadScheduler
import java.io.IOException
import java.net.Inet4Address
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.net.Socket
import java.net.SocketException
import java.net.SocketTimeoutException
import java.util.UUID
import kotlin.concurrent.thread

/**
 * Listens on a local socket and forwards the traffic of accepted connections:
 * - Launches a thread that listens to the socket address for accepting connections.
 * - Monitors incoming connections:
 *     - Each connection is assigned a unique String identifier
 *     - Counts the bytes of input and output traffic
 *     - Manages the connection's lifetime (starting/terminating it)
 * - Maintains connection states via the `RdForwardedPort` model.
 * */
class ServerSocketWrapper(
  private val lifetime: Lifetime,
  val rdPort: RdForwardedPort,
  uniqueId: String
) {

  /**
   * First seven characters of uniqueId, or all of it if shorter; appended to both counter names so
   * each wrapper reports its own metrics.
   */
  private val name = uniqueId.take(7)
  /**
   * Stays null until start(); the serverSocket getter below throws IllegalStateException through
   * error() if read before that.
   */
  private var _serverSocket: ServerSocket? = null

  private val serverSocket: ServerSocket
    get() = _serverSocket ?: error(decryptString(-982893930 + 65279, -982893930 + 57560, 28536745531732L.toInt()))

  /**
   * Set with the socket in start() and changeListeningSocket; the getter throws the same way while
   * it is still null.
   */
  private var _trafficThread: Thread? = null

  private val trafficThread: Thread
    get() = _trafficThread ?: error(decryptString(-1799591100 - 49011, -1799591100 - 52541, 15180214045459L.toInt()))

  private val meter = TelemetryManager.getMeter(RDCT)

  /**
   * Counts bytes read from accepted client sockets by the reader thread in monitorOneConnection,
   * just before they are fired toward the destination.
   */
  private val sentBytesCounter = meter.counterBuilder(decryptString(-332393520 + 51240, -332393520 + 58029, 29824585268019L.toInt()) + name)
    .setUnit(decryptString(-332393520 + 51247, 332393520 - 29098, 29824585268019L.toInt())).build()
  /**
   * Counts bytes arriving through toServerSocket, added before each write to the client socket, so
   * a chunk whose write fails is still counted.
   */
  private val receivedBytesCounter = meter.counterBuilder(decryptString(-332393520 + 51246, -332393520 + 49219, 29824585268019L.toInt()) + name)
    .setUnit(decryptString(-332393520 + 51245, -332393520 + 46672, 29824585268019L.toInt())).build()

  /**
   * Read from the registry on every access, so a change applies to the next socket created; only
   * positive values are set as SO_TIMEOUT, which makes accept() wake up periodically so the accept
   * loop can recheck the lifetime.
   */
  private val acceptTimeout
    get() = Registry.intValue(decryptString(1142537190 + 41740, 1142537190 + 43620, 120859237154365L.toInt()))
  /**
   * Applied as the read timeout of each accepted client socket when positive; a read that times
   * out ends that connection's reader loop.
   */
  private val clientConnectionTimeout
    get() = Registry.intValue(decryptString(1247655330 + 60069, 1247786400 - 53083, 83398427213959L.toInt()))

  /**
   * Closing the server socket on termination unblocks a pending accept() with a SocketException,
   * which the accept loop treats as its exit; failures here are only logged.
   */
  init {
    lifetime.onTermination {
      logger.debug { decryptString(1553703780 - 46480, -1553703780 + 53654, 37295942356230L.toInt()) }
      try {
        if (!serverSocket.isClosed) {
          serverSocket.close()
        }
      } catch (th: Throwable) {
        logger.warn(th)
      }
    }
  }

  /**
   * Order matters: the socket must exist before the thread that accepts on it is built, and
   * createListeningSocket has already set rdPortState, so valueOrThrow below finds a value.
   */
  fun start() {
    _serverSocket = createListeningSocket()
    _trafficThread = createListeningThread(serverSocket)
    val portState = rdPort.rdPortState.valueOrThrow.readable()
    val portNumber = rdPort.portNumber
    val key = 27971054039780L.toInt()
    logger.info(decryptString(2068022460 - 45717, -2068022460 + 59863, key) + portState + decryptString(2068022460 - 45724, 2068022460 - 34027, key) + portNumber)
    trafficThread.start()
  }

  /**
   * The new socket is bound before the old one is closed, so a bind failure leaves the current
   * socket listening. Closing the old socket makes its accept thread hit a SocketException, log it
   * and exit.
   */
  fun changeListeningSocket(newPort: Int) {
    val socket = createNewSocket(newPort)
    val thread = createListeningThread(socket)
    serverSocket.close()
    _serverSocket = socket
    _trafficThread = thread
    // The state update runs on the application thread; ModalityState.any() lets it run even while
    // a modal dialog is open.
    application.invokeLater({
                              rdPort.rdPortState.set(RdPortState(SocketState.LISTENING,
                                                                 (serverSocket.localSocketAddress as InetSocketAddress).toRdSocketAddress(), null))
                            }, ModalityState.any())
    trafficThread.start()
  }

  /**
   * Binds to the host of the current port state, falling back to a fixed IPv4 address from the
   * string table, with a backlog of 1000; port 0 lets the system choose a free port.
   */
  private fun createNewSocket(port: Int): ServerSocket {
    return ServerSocket().apply {
      reuseAddress = true
      if (acceptTimeout > 0) soTimeout = acceptTimeout
      val bindAddress = rdPort.rdPortState.valueOrNull?.socketAddress?.toSocketAddress()?.address
                        ?: Inet4Address.getByName(decryptString(1440590370 - 52285, -1440590370 + 62279, 107514475805984L.toInt()))
      val bindEndpoint = InetSocketAddress(bindAddress, port)
      bind(bindEndpoint, 1000)
    }
  }

  /**
   * Tries the desired address, or a fallback host with rdPort.portNumber, and on IOException
   * applies the port strategy. For example, if 8080 is busy under REASSIGN_WHEN_BUSY, the socket
   * binds port 0 on the same host and the recorded address carries the system-chosen port.
   * ERROR_WHEN_BUSY rethrows to the caller.
   */
  private fun createListeningSocket(): ServerSocket {
    val strategy = rdPort.portStrategy
    val defaultListeningSocket = rdPort.desiredSocketAddress
      ?: RdSocketAddress(decryptString(-871353360 - 51272, 871484430 - 58377, 71013860690798L.toInt()), rdPort.portNumber)

    val socket = ServerSocket()
    val listeningAt = try {
      socket.reuseAddress = true
      if (acceptTimeout > 0) socket.soTimeout = acceptTimeout
      socket.bind(defaultListeningSocket.toSocketAddress(), 1000)
      defaultListeningSocket
    }
    catch (e: IOException) {
      when(strategy) {
        PortStrategy.REASSIGN_WHEN_BUSY -> {
          val address = defaultListeningSocket.toSocketAddress().address
          val bindEndpoint = InetSocketAddress(address, 0)
          socket.bind(bindEndpoint, 1000)
          // The real port is only known after binding, so it is read back from the socket's local
          // address.
          RdSocketAddress(address.hostAddress, (socket.localSocketAddress as InetSocketAddress).port)
        }

        PortStrategy.ERROR_WHEN_BUSY -> throw e
      }
    }
    // Published only after a successful bind, so every later reader of rdPortState sees the
    // address actually in use.
    rdPort.rdPortState.set(RdPortState(SocketState.LISTENING, listeningAt, null))
    return socket
  }

  /**
   * Runs on the accept thread but only wires handlers and creates a thread, so the accept loop is
   * not blocked by the connection's traffic.
   */
  private fun monitorOneConnection(clientSocket: Socket) {
    val key = 138647161876672L.toInt()
    // Holds the forwarded port number; it is used only as a label in log messages and the
    // scheduler name.
    val clientAddress = rdPort.portNumber
    // The id tags every log line and the RdConnection, so concurrent connections on the same port
    // can be told apart.
    val id = UUID.randomUUID().toString() // random id for each monitored connection

    logger.debug {
      decryptString(-1322627370 + 16708, 1322627370 - 30279, key) + clientSocket.port +
      decryptString(-1322627370 + 16709, 1322627370 - 13068, key) + rdPort.rdPortState.valueOrThrow.readable() +
      decryptString(-1322627370 + 16709, 1322627370 - 13068, key) + clientAddress +
      decryptString(-1322627370 + 16710, 1322627370 - 25386, key) + id
    }

    val localTimeoutMillis = clientConnectionTimeout
    if (localTimeoutMillis > 0) {
      clientSocket.soTimeout = clientConnectionTimeout
    }
    // The nested lifetime ends when any handler below terminates it or when the outer lifetime
    // ends. Its termination closes the client socket, removes the connection from
    // rdPort.connections and drops every subscription advised on it.
    val connectionDefinition = lifetime.createNested()
    val connectionLifetime = connectionDefinition.lifetime
    // The scheduler is bound to connectionLifetime, so it exists only as long as this one
    // connection.
    val monitorClientTrafficQueue = SingleThreadScheduler(connectionLifetime, decryptString(-1322627370 + 16711, -1322627370 + 32526, key) + clientAddress)
    val rdConnection = RdConnection(id, clientSocket.port)
    rdConnection.setScheduler(monitorClientTrafficQueue)

    // Data from the destination is written straight to the client. A write IOException terminates
    // the whole connection, which closes the socket through the termination handler below.
    rdConnection.toServerSocket.advise(connectionLifetime) {
      val writeKey = 60616943678970L.toInt()
      if (logger.isTraceEnabled) logger.trace(decryptString(-2070250650 + 6601, 2070250650 - 2261, writeKey) + it.counter +
                                              decryptString(-2070250650 + 6598, -2070250650 + 2667, writeKey) + it.bytes.size +
                                              decryptString(-2070250650 + 6596, -2070250650 + 12935, writeKey) + id)
      try {
        receivedBytesCounter.add(it.bytes.size.toLong())
        clientSocket.getOutputStream().write(it.bytes)
      } catch (e: IOException) {
        logger.warn(decryptString(-2070250650 + 6599, -2070250650 + 20890, writeKey) + id)
        connectionDefinition.terminate()
      }
    }

    // Half-close propagation: when the destination stops sending, the client's output is shut so
    // it reads EOF. The connection is fully terminated only once both halves are down. For
    // example, if destinationSocketOutputShutdown already called shutdownInput, isInputShutdown is
    // true here and the lifetime ends.
    rdConnection.destinationSocketInputShutdown.advise(connectionLifetime) {
      val inputShutdownKey = 55233599004573L.toInt()
      logger.debug {
        decryptString(-319548660 - 5016, 319548660 + 16018, inputShutdownKey) + clientAddress +
        decryptString(-319548660 - 5055, -319548660 - 19330, inputShutdownKey) + id
      }
      try {
        clientSocket.shutdownOutput()
        if (clientSocket.isInputShutdown || clientSocket.isClosed) {
          logger.debug {
            decryptString(-319548660 - 5013, 319548660 + 19254, inputShutdownKey) + clientAddress +
            decryptString(-319548660 - 5055, -319548660 - 19330, inputShutdownKey) + id
          }
          connectionDefinition.terminate()
        }
      } catch (e: Throwable) {
        logger.warn(decryptString(-319548660 - 5014, -319548660 - 5594, inputShutdownKey) + clientAddress +
                    decryptString(-319548660 - 5055, -319548660 - 19330, inputShutdownKey) + id, e)
      }
    }

    // Mirror of the handler above: the destination's output shutdown means nothing more will be
    // accepted from the client, so client input is shut. The connection terminates only if output
    // is already shut or the socket is closed.
    rdConnection.destinationSocketOutputShutdown.advise(connectionLifetime) {
      val outputShutdownKey = 46245644870448L.toInt()
      logger.debug {
        decryptString(-1731958980 - 58208, 1731958980 + 55312, outputShutdownKey) + clientAddress +
        decryptString(-1731958980 - 58204, -1731958980 - 44053, outputShutdownKey) + id
      }
      try {
        clientSocket.shutdownInput()
        if (clientSocket.isOutputShutdown || clientSocket.isClosed) {
          logger.debug {
            decryptString(-1731958980 - 58207, -1731958980 - 39545, outputShutdownKey) + clientAddress +
            decryptString(-1731958980 - 58204, -1731958980 - 44053, outputShutdownKey) + id
          }
          connectionDefinition.terminate()
        }
      } catch (e: Throwable) {
        logger.warn(decryptString(-1731958980 - 58206, 1731958980 + 32498, outputShutdownKey) + clientAddress +
                    decryptString(-1731958980 - 58204, -1731958980 - 44053, outputShutdownKey) + id, e)
      }
    }

    // Closing the socket here also makes a blocked read in the reader thread fail with an
    // IOException, ending its loop. The list removal is posted to the application thread, matching
    // where the connection was added.
    connectionLifetime.onTermination {
      val terminationKey = 8226910405525L.toInt()
      logger.debug {
        decryptString(-2048099820 + 43366, 2048099820 - 35108, terminationKey) + clientSocket.port +
        decryptString(-2048099820 + 43322, 2048099820 - 47265, terminationKey) + rdPort.rdPortState.valueOrThrow.readable() +
        decryptString(-2048099820 + 43322, 2048099820 - 47265, terminationKey) + clientAddress +
        decryptString(-2048099820 + 43313, -2048099820 + 41326, terminationKey) + id
      }
      try {
        logger.debug { decryptString(-2048099820 + 43361, 2048099820 - 50901, terminationKey) + id }
        if (!clientSocket.isClosed) {
          if (logger.isTraceEnabled) logger.trace(decryptString(-2048099820 + 43360, -2048099820 + 56692, terminationKey) + id)
          clientSocket.close()
        }
      } catch (th: Throwable) {
        logger.error(th)
      }
      application.invokeLater {
        rdPort.connections.remove(rdConnection)
      }
    }

    // The reading thread is started once the connection is ready
    val threadName = decryptString(-1322627370 + 16712, 1322627370 - 34825, key) + id
    // Created but not started; it starts only when the remote side reports ready. As a daemon it
    // does not keep the JVM alive.
    val thread = thread(start = false, isDaemon = true, name = threadName) {
      val readKey = 97824401506201L.toInt()
      logger.debug {
        decryptString(2068546740 + 39623, -2068546740 - 52371, readKey) + threadName +
        decryptString(2068546740 + 39622, -2068546740 - 59323, readKey)
      }
      var counter = 0
      // The buffer is reused on every read, so each chunk is copied with take(n) before firing;
      // otherwise the next read would overwrite data still being sent.
      val readBuffer = ByteArray(4096)
      // The loop ends on EOF, a zero-length read, a timeout, an I/O or other error, or when the
      // connection lifetime has ended before the next read.
      loop@ while (connectionLifetime.isAlive) {
        try {
          if (logger.isTraceEnabled) logger.trace(decryptString(2068546740 + 39625, -2068546740 - 63471, readKey) + id)
          val n = clientSocket.getInputStream().read(readBuffer)
          // -1 means the client closed its sending side; the loop exits and the shutdown is
          // signalled below.
          if (n == -1) {
            logger.debug { decryptString(2068546740 + 39624, 2068546740 + 40456, readKey) + id }
            break@loop
          }

          // necessary to check but should never happen
          if (n == 0) {
            logger.error(decryptString(2068546740 + 39627, -2068546740 - 47676, readKey) + id)
            break@loop
          }

          // counter grows only after a successful fire, so the first chunk carries 0. For example,
          // 10000 bytes might arrive as reads of 4096, 4096 and 1808, numbered 0, 1 and 2, though
          // the split depends on what each read returns.
          sentBytesCounter.add(n.toLong())
          if (logger.isTraceEnabled) logger.trace(decryptString(2068546740 + 39626, -2068546740 - 37857, readKey) + counter +
                                                  decryptString(2068546740 + 39597, -2068546740 - 60023, readKey) + n +
                                                  decryptString(2068546740 + 39573, 2068546740 + 41690, readKey) + id)
          rdConnection.toDestinationSocket.fire(DebugTrafficInfo(counter, readBuffer.take(n).toByteArray()))
          counter++
        } catch (e: SocketTimeoutException) {
          logger.debug {
            decryptString(2068546740 + 39596, -2068546740 - 53543, readKey) + clientSocket.soTimeout +
            decryptString(2068546740 + 39599, -2068546740 - 62341, readKey) + id
          }
          break@loop
        } catch (e: IOException) {
          logger.warn(decryptString(2068546740 + 39601, -2068546740 - 56899, readKey) + e.javaClass +
                      decryptString(2068546740 + 39600, 2068546740 + 39401, readKey) +
                      (e.message ?: decryptString(2068546740 + 39598, 2068546740 + 32398, readKey)) +
                      decryptString(2068546740 + 39603, 2068546740 + 61234, readKey) + id)
          break@loop
        } catch (e: Throwable) {
          logger.error(decryptString(2068546740 + 39602, 2068546740 + 53126, readKey) + id, e)
          break@loop
        }
      }
      logger.debug { decryptString(2068546740 + 39605, -2068546740 - 47772, readKey) + id }
      // Input shutdown is always signalled after the loop. Output shutdown is signalled too when
      // the socket is already closed, since nothing more can be written to it.
      rdConnection.acceptedConnectionSocketInputShutdown.fire(Unit)
      if (clientSocket.isClosed) {
        logger.debug { decryptString(2068546740 + 39604, -2068546740 - 61929, readKey) + id }
        rdConnection.acceptedConnectionSocketOutputShutdown.fire(Unit)
      }

      logger.debug(decryptString(2068546740 + 39607, 2068546740 + 38740, readKey) + threadName +
                   decryptString(2068546740 + 39606, 2068546740 + 52422, readKey))
    }

    // Thread.start throws if called a second time, so ready must fire at most once per connection.
    rdConnection.ready.advise(connectionLifetime) {
      logger.debug { decryptString(-2130018570 + 41736, 2130018570 - 38984, 120050760843530L.toInt()) + id }
      thread.start()
    }

    logger.debug {
      decryptString(-1322627370 + 16713, -1322627370 + 38239, key) + clientSocket.port +
      decryptString(-1322627370 + 16709, 1322627370 - 13068, key) + rdPort.rdPortState.valueOrThrow.readable() +
      decryptString(-1322627370 + 16709, 1322627370 - 13068, key) + clientAddress +
      decryptString(-1322627370 + 16698, -1322627370 + 23041, key) + id
    }
    // The connection is added only after all its handlers and the reader thread are set up.
    application.invokeLater({
                              rdPort.connections.add(rdConnection)
                            }, ModalityState.any())
  }

  /**
   * The thread name is built once from the state and port at creation time. The loop runs while
   * the outer lifetime is alive and each accepted socket is handed to monitorOneConnection.
   */
  private fun createListeningThread(socket: ServerSocket): Thread {
    val key = 32545759205124L.toInt()
    val portNumber = rdPort.portNumber
    val portState = rdPort.rdPortState.valueOrThrow.readable()
    val threadName = decryptString(1502979690 - 28309, 1502979690 - 30104, key) + portState +
                     decryptString(1502979690 - 28299, -1502979690 + 32836, key) + portNumber
    return thread(start = false, isDaemon = true, name = threadName) {
      val threadKey = 38446339611144L.toInt()
      logger.info(decryptString(-2087289750 - 33133, 2087289750 + 60241, threadKey) + rdPort.rdPortState.valueOrThrow.readable() +
                  decryptString(-2087289750 - 33175, 2087289750 + 37184, threadKey) + portNumber)
      while (lifetime.isAlive) {
        val clientSocket: Socket
        try {
          clientSocket = socket.accept()
          // If the lifetime ended while accept() was blocked, the new socket is closed at once
          // instead of being monitored.
          if (lifetime.isAlive) {
            if (logger.isTraceEnabled) logger.trace(decryptString(-2087289750 - 33132, -2087289750 - 45101, threadKey) + clientSocket.port +
                                                    decryptString(-2087289750 - 33175, 2087289750 + 37184, threadKey) + rdPort.rdPortState.valueOrThrow.readable() +
                                                    decryptString(-2087289750 - 33175, 2087289750 + 37184, threadKey) + portNumber)
            monitorOneConnection(clientSocket)
          }
          else {
            if (logger.isTraceEnabled) logger.trace(decryptString(-2087289750 - 33131, -2087289750 - 53192, threadKey))
            clientSocket.close()
          }
        } catch (e: SocketTimeoutException) {
          // ignore
        } catch (e: SocketException) {
          // Closing this socket from termination or changeListeningSocket lands here and ends the
          // loop.
          logger.warn(decryptString(-2087289750 - 33258, -2087289750 - 62323, threadKey), e)
          break
        } catch (th: Throwable) {
          logger.error(th)
          break
        }
      }
      // The socket is closed on every loop exit, so an error exit does not leave the port bound.
      try {
        if (!socket.isClosed) {
          socket.close()
        }
      } catch (th: Throwable) {
        logger.warn(th)
      }
      val finalPortState = rdPort.rdPortState.valueOrThrow.readable()
      logger.info(decryptString(-2087289750 - 33257, 2087289750 + 61872, threadKey) + finalPortState +
                  decryptString(-2087289750 - 33175, 2087289750 + 37184, threadKey) + portNumber)
    }
  }

  /**
   * Holds a table of 67 string slots; encodedStrings is filled once during class initialization,
   * and decodedStrings is filled lazily by decryptString.
   */
  companion object {
    private val encodedStrings = arrayOfNulls<String>(67)
    private val decodedStrings = arrayOfNulls<String>(67)

    init {
      var count = 0
      // Each call returns the next free index, so the second chunk set is stored after the first.
      count = unpackStrings("", 8, 7, count)
      unpackStrings("", 23, 104, count)
    }

    /**
     * One logger is shared by all instances and by the threads they start.
     */
    val logger = Logger.getInstance(ServerSocketWrapper::class.java)

    // Splits a packed blob into length-prefixed chunks and unmasks each of them into the string table
    private fun unpackStrings(blob: String, firstLength: Int, key: Int, start: Int): Int {
      var count = start
      var length = firstLength
      var pos = -1
      // pos starts at -1 so the first increment lands on index 0; afterwards each increment skips
      // the length character that precedes the next chunk.
      do {
        pos++
        val chars = blob.substring(pos, pos + length).toCharArray()
        var j = 0
        do {
          // Each character is XORed with key combined with a mask that cycles through seven values
          // by position.
          val mask = when (j % 7) {
            0 -> 1
            1 -> 53
            2 -> 63
            3 -> 92
            4 -> 102
            5 -> 28
            else -> 64
          }
          chars[j] = (chars[j].code xor (key xor mask)).toChar()
          j++
        } while (j < chars.size)
        encodedStrings[count++] = String(chars).intern()
        pos += length
        if (pos < blob.length) {
          // The character after each chunk gives the length of the next chunk, and the function
          // returns the index after the last stored entry.
          length = blob[pos].code
        }
      } while (pos < blob.length)
      return count
    }

    // Decodes an entry of the string table once and caches the result
    private fun decryptString(selector: Int, seed: Int, key: Int): String {
      // The index is the low 16 bits of selector, key and a constant XORed together, and it must
      // fall within the 67 table slots. Each index is decoded once and then served from
      // decodedStrings.
      val index = (selector xor key xor 0xffffa0c8.toInt()) and 0xffff
      if (decodedStrings[index] == null) {
        val chars = encodedStrings[index]!!.toCharArray()
        // The low byte of the first encoded character selects a shift from a 256-entry
        // substitution; values not listed, which is only 255, map to the else branch.
        val shift = when (chars[0].code and 0xff) {
          0 -> 65
          1 -> 59
          2 -> 123
          3 -> 158
          4 -> 185
          5 -> 86
          6 -> 196
          7 -> 97
          8 -> 90
          9 -> 44
          10 -> 144
          11 -> 180
          12 -> 171
          13 -> 170
          14 -> 99
          15 -> 80
          16 -> 109
          17 -> 107
          18 -> 2
          19 -> 217
          20 -> 1
          21 -> 143
          22 -> 64
          23 -> 131
          24 -> 96
          25 -> 240
          26 -> 118
          27 -> 156
          28 -> 203
          29 -> 115
          30 -> 111
          31 -> 176
          32 -> 52
          33 -> 102
          34 -> 87
          35 -> 189
          36 -> 29
          37 -> 195
          38 -> 31
          39 -> 66
          40 -> 79
          41 -> 172
          42 -> 68
          43 -> 229
          44 -> 57
          45 -> 253
          46 -> 166
          47 -> 11
          48 -> 164
          49 -> 187
          50 -> 186
          51 -> 9
          52 -> 114
          53 -> 32
          54 -> 202
          55 -> 25
          56 -> 160
          57 -> 106
          58 -> 197
          59 -> 33
          60 -> 232
          61 -> 98
          62 -> 82
          63 -> 212
          64 -> 168
          65 -> 55
          66 -> 138
          67 -> 242
          68 -> 148
          69 -> 140
          70 -> 27
          71 -> 51
          72 -> 154
          73 -> 220
          74 -> 224
          75 -> 93
          76 -> 183
          77 -> 236
          78 -> 179
          79 -> 132
          80 -> 46
          81 -> 226
          82 -> 214
          83 -> 206
          84 -> 23
          85 -> 245
          86 -> 75
          87 -> 113
          88 -> 190
          89 -> 70
          90 -> 248
          91 -> 252
          92 -> 95
          93 -> 22
          94 -> 151
          95 -> 251
          96 -> 19
          97 -> 124
          98 -> 225
          99 -> 198
          100 -> 175
          101 -> 200
          102 -> 120
          103 -> 85
          104 -> 181
          105 -> 127
          106 -> 30
          107 -> 201
          108 -> 119
          109 -> 67
          110 -> 233
          111 -> 24
          112 -> 219
          113 -> 78
          114 -> 17
          115 -> 192
          116 -> 137
          117 -> 83
          118 -> 213
          119 -> 126
          120 -> 139
          121 -> 235
          122 -> 204
          123 -> 112
          124 -> 208
          125 -> 26
          126 -> 73
          127 -> 48
          128 -> 39
          129 -> 91
          130 -> 8
          131 -> 153
          132 -> 28
          133 -> 77
          134 -> 169
          135 -> 184
          136 -> 12
          137 -> 199
          138 -> 227
          139 -> 3
          140 -> 211
          141 -> 163
          142 -> 228
          143 -> 238
          144 -> 191
          145 -> 135
          146 -> 40
          147 -> 210
          148 -> 182
          149 -> 234
          150 -> 94
          151 -> 92
          152 -> 149
          153 -> 37
          154 -> 167
          155 -> 69
          156 -> 63
          157 -> 161
          158 -> 215
          159 -> 72
          160 -> 239
          161 -> 246
          162 -> 16
          163 -> 58
          164 -> 207
          165 -> 47
          166 -> 231
          167 -> 103
          168 -> 56
          169 -> 157
          170 -> 230
          171 -> 100
          172 -> 88
          173 -> 15
          174 -> 54
          175 -> 159
          176 -> 4
          177 -> 43
          178 -> 188
          179 -> 36
          180 -> 209
          181 -> 117
          182 -> 5
          183 -> 244
          184 -> 42
          185 -> 38
          186 -> 178
          187 -> 49
          188 -> 141
          189 -> 250
          190 -> 194
          191 -> 216
          192 -> 249
          193 -> 162
          194 -> 150
          195 -> 145
          196 -> 60
          197 -> 221
          198 -> 10
          199 -> 7
          200 -> 133
          201 -> 222
          202 -> 177
          203 -> 146
          204 -> 247
          205 -> 205
          206 -> 0
          207 -> 237
          208 -> 147
          209 -> 108
          210 -> 122
          211 -> 34
          212 -> 142
          213 -> 121
          214 -> 50
          215 -> 134
          216 -> 89
          217 -> 128
          218 -> 74
          219 -> 243
          220 -> 76
          221 -> 165
          222 -> 18
          223 -> 223
          224 -> 84
          225 -> 104
          226 -> 241
          227 -> 53
          228 -> 110
          229 -> 35
          230 -> 71
          231 -> 174
          232 -> 61
          233 -> 116
          234 -> 136
          235 -> 105
          236 -> 155
          237 -> 129
          238 -> 218
          239 -> 62
          240 -> 254
          241 -> 21
          242 -> 130
          243 -> 20
          244 -> 125
          245 -> 101
          246 -> 45
          247 -> 13
          248 -> 14
          249 -> 255
          250 -> 152
          251 -> 193
          252 -> 41
          253 -> 81
          254 -> 6
          else -> 173
        }
        // Two 8-bit starting keys come from seed xor key, one from the low byte and one from the
        // second byte, each reduced by shift and wrapped into 0..255. For example, a low byte of
        // 10 with shift 65 gives -55, which becomes 201.
        val mixed = seed xor key
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        // Even and odd positions use separate keys. After each character its key is rotated right
        // by 3 within 8 bits and XORed with the decoded character, so each output depends on all
        // earlier characters of the same parity; for a key of 1 the rotation alone gives 32.
        for (j in chars.indices) {
          if (j % 2 == 0) {
            chars[j] = (chars[j].code xor evenKey).toChar()
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
          }
          else {
            chars[j] = (chars[j].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
          }
        }
        // The decoded string is interned and cached, so later calls with the same index skip
        // decoding.
        decodedStrings[index] = String(chars).intern()
      }
      return decodedStrings[index]!!
    }
  }
}
