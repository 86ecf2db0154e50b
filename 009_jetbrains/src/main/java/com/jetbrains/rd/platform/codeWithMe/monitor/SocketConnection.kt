/*
 * Wraps an already-open SocketChannel as a Connection and runs a monitoring coroutine on
 * Dispatchers.IO that finishes the connect, waits for it, then polls until the socket drops. Each
 * outcome is published through the connected property: a FailedState on errors,
 * ConnectingState.INSTANCE once connected, and ConnectionTags.INSTANCE when polling ends. Ending
 * the lifetime cancels the loop and closes the channel, which also ends the polling. Log texts and
 * the name prefix are read from an encoded string table in the companion, decoded on first use and
 * cached.
 */
package com.jetbrains.rd.platform.codeWithMe.monitor

import com.intellij.openapi.progress.ProcessCanceledException
import com.jetbrains.rd.platform.codeWithMe.config.registry.ConnectionRegistry
import com.jetbrains.rd.platform.codeWithMe.support.ConnectionProperty
import com.jetbrains.rd.platform.codeWithMe.support.ConnectingState
import com.jetbrains.rd.platform.codeWithMe.support.ConnectionTags
import com.jetbrains.rd.platform.codeWithMe.support.FailedState
import com.jetbrains.rd.platform.codeWithMe.util.launchAndJoinOnTerminationWithSoftCancellation
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.adviseWithPrev
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.runInterruptible
import java.io.IOException
import java.nio.channels.ByteChannel
import java.nio.channels.SocketChannel
import java.util.concurrent.CancellationException
import kotlin.time.Duration.Companion.milliseconds

class SocketConnection(lifetime: Lifetime, protocolName: String, private val channel: SocketChannel) : Connection {
  /**
   * The name is a decoded prefix followed by protocolName, and it starts every log message this
   * class writes.
   */
  override val name: String = decrypt(-1558684440 + 35485, 1558684440 - 11397, CONSTRUCTOR_SALT) + protocolName + ""

  override val connected: ConnectionProperty = ConnectionProperty()
  override val byteChannel: ByteChannel = channel

  init {
    // A closed channel fails construction with IllegalArgumentException, before any listener or
    // coroutine is started.
    require(channel.isOpen) {
      name + decrypt(-1558684440 + 35482, -1558684440 + 24375, CONSTRUCTOR_SALT) + javaClass.simpleName +
        decrypt(-1558684440 + 35483, 1558684440 - 36728, CONSTRUCTOR_SALT)
    }

    // Logs each state change together with the previous value, for as long as the lifetime lasts.
    connected.adviseWithPrev(lifetime) { prev, head ->
      log.info(describeStateChange(prev.asNullable, head))
    }

    // Ties runLoop to the lifetime; the onCancel callback and the termination timeout from the
    // registry setting apply when the lifetime ends.
    lifetime.launchAndJoinOnTerminationWithSoftCancellation(
      name = decrypt(-1558684440 + 35480, -1558684440 + 29002, CONSTRUCTOR_SALT),
      timeout = ConnectionRegistry.ClientSettings.terminationTimeout().currentValue(),
      onCancel = { job ->
        job.cancel()
        if (channel.isOpen) {
          // Closing the channel makes isOpen and isConnected false, so whichever wait loop runLoop
          // is in ends at its next check.
          val logger = log
          try {
            channel.close()
          }
          catch (e: ProcessCanceledException) {
            // Cancellation is rethrown; any other failure from close is only logged as a warning,
            // so cleanup itself never fails.
            throw e
          }
          catch (e: CancellationException) {
            throw e
          }
          catch (e: Throwable) {
            logger.warn(null, e)
          }
        }
      },
      loopContext = Dispatchers.IO
    ) { runLoop() }
  }

  /**
   * Runs each connection phase in order; every early return or catch leaves exactly one final
   * state in connected.
   */
  internal suspend fun runLoop() {
    val log = log
    try {
      try {
        if (log.isDebugEnabled) log.debug(name + decrypt(-1392487680 + 322, -1392487680 + 7622, LOOP_SALT))
        if (log.isTraceEnabled) log.trace(name + decrypt(-1392487680 + 333, -1392487680 - 13028, LOOP_SALT))
        // runInterruptible lets cancellation interrupt a blocking finishConnect; interrupting a
        // thread blocked on an interruptible channel closes that channel.
        runInterruptible { channel.finishConnect() }
      }
      catch (e: Throwable) {
        log.warn(name + decrypt(-1392487680 + 332, -1392487680 - 18187, LOOP_SALT), e)
        connected.setFailed(FailedState(e))
        // Returns at once so no later state overwrites the FailedState.
        return
      }
      if (log.isTraceEnabled) log.trace(name + decrypt(-1392487680 + 335, -1392487680 - 14940, LOOP_SALT))

      // wait until the channel is connected to server socket
      val delayDuration = 10.milliseconds
      val pollDuration = 50.milliseconds
      // A non-blocking finishConnect can return before the connection is made, so this loop checks
      // every 10 ms and stops early if the channel is closed meanwhile.
      while (!channel.isConnected) {
        if (!channel.isOpen) {
          break
        }
        delay(delayDuration)
      }

      // the channel may have been closed before the handshake
      if (!channel.isOpen) {
        if (log.isTraceEnabled) log.trace(name + decrypt(-1392487680 + 334, -1392487680 + 9821, LOOP_SALT))
        // A channel closed before it connected is reported as a FailedState holding an
        // IOException.
        connected.setFailed(FailedState(IOException(decrypt(-1392487680 + 329, 1392487680 + 1885, LOOP_SALT))))
        return
      }

      if (log.isDebugEnabled) log.debug(name + decrypt(-1392487680 + 328, -1392487680 - 13844, LOOP_SALT))
      connected.set(ConnectingState.INSTANCE)
      if (log.isDebugEnabled) log.debug(name + decrypt(-1392487680 + 331, -1392487680 + 1026, LOOP_SALT))

      // poll until the channel is disconnected
      try {
        // Checks the connection every 50 ms; delay is where cancellation enters this loop.
        while (channel.isConnected) {
          delay(pollDuration)
        }
      }
      catch (e: Throwable) {
        // The state is set before rethrowing, so listeners see it even on cancellation; the outer
        // catches then decide between rethrow and FailedState.
        if (log.isDebugEnabled) log.debug(name + decrypt(-1392487680 + 341, -1392487680 - 17188, LOOP_SALT))
        connected.set(ConnectionTags.INSTANCE)
        throw e
      }

      if (log.isDebugEnabled) log.debug(name + decrypt(-1392487680 + 330, -1392487680 + 1101, LOOP_SALT))
      connected.set(ConnectionTags.INSTANCE)
      if (log.isDebugEnabled) log.debug(name + decrypt(-1392487680 + 340, -1392487680 - 4509, LOOP_SALT))
    }
    catch (e: CancellationException) {
      if (log.isDebugEnabled) log.debug(name + decrypt(-1392487680 + 343, -1392487680 - 4193, LOOP_SALT))
      throw e
    }
    catch (e: Throwable) {
      // Non-cancellation errors are logged with their message and end as a FailedState.
      log.warn(name + decrypt(-1392487680 + 342, -1392487680 - 12478, LOOP_SALT) + e.message, e)
      connected.setFailed(FailedState(e))
    }
  }

  companion object {
    /**
     * Seven per-position masks, cycled with index % 7, for unpacking pieces of the string table.
     */
    private val PIECE_MASKS = intArrayOf(99, 13, 21, 91, 13, 114, 15)

    /**
     * A 256-entry table indexed by the low byte of an entry's first character; the value is
     * subtracted from both starting keys in decrypt.
     */
    private val SHIFT_TABLE = intArrayOf(
      140, 181, 88, 106, 71, 197, 54, 113, 28, 209,
      185, 251, 34, 249, 93, 9, 119, 12, 192, 48,
      190, 102, 174, 163, 73, 92, 0, 226, 130, 1,
      116, 7, 183, 225, 17, 127, 47, 143, 165, 19,
      75, 214, 169, 198, 117, 253, 6, 118, 20, 230,
      145, 179, 246, 139, 40, 3, 79, 124, 69, 134,
      10, 83, 64, 13, 110, 122, 90, 37, 244, 247,
      177, 76, 78, 142, 86, 219, 114, 202, 84, 156,
      80, 55, 35, 129, 82, 8, 207, 144, 5, 147,
      236, 199, 74, 157, 228, 239, 26, 154, 77, 227,
      146, 49, 58, 63, 220, 191, 111, 223, 229, 141,
      22, 95, 254, 166, 233, 187, 103, 36, 250, 89,
      125, 29, 31, 15, 43, 216, 52, 101, 245, 158,
      237, 14, 242, 56, 67, 138, 70, 178, 46, 68,
      25, 171, 240, 149, 221, 215, 248, 65, 61, 104,
      62, 164, 23, 241, 175, 255, 4, 107, 45, 151,
      159, 135, 2, 112, 39, 234, 150, 172, 153, 53,
      188, 162, 161, 189, 182, 44, 121, 173, 131, 115,
      222, 176, 59, 30, 16, 100, 184, 206, 204, 42,
      109, 243, 32, 232, 120, 18, 94, 97, 33, 11,
      193, 152, 210, 155, 195, 252, 126, 167, 180, 238,
      160, 168, 148, 218, 24, 27, 208, 21, 196, 96,
      205, 57, 38, 211, 235, 108, 132, 105, 136, 194,
      98, 137, 72, 123, 203, 186, 60, 170, 50, 212,
      133, 217, 201, 91, 51, 87, 85, 81, 213, 200,
      99, 224, 41, 231, 66, 128
    )

    /**
     * toInt keeps only the low 32 bits of the Long.
     */
    private val CONSTRUCTOR_SALT = 93885248782468L.toInt()
    private val LOOP_SALT = 42976835269447L.toInt()

    private val encryptedStrings: Array<String?>
    private val decryptedStrings: Array<String?>

    // unpacks the length-prefixed pieces of the two encoded blocks into the string table
    init {
      // Holds 24 slots, the combined size of both blocks; decrypt indexes into it.
      val strings = arrayOfNulls<String>(24)
      var count = 0
      var data = ""
      var dataLength = "".length
      var pieceLength = 8
      var position = -1
      var key = 99
      var secondBlock = false
      while (true) {
        position++
        val chars = data.substring(position, position + pieceLength).toCharArray()
        var index = 0
        do {
          // Each character is XORed with key xor the mask for its position.
          chars[index] = (chars[index].code xor (key xor PIECE_MASKS[index % 7])).toChar()
          index++
        } while (index < chars.size)
        strings[count++] = String(chars).intern()
        position += pieceLength
        if (position < dataLength) {
          // The character after a piece gives the length of the next piece.
          pieceLength = data[position].code
          continue
        }
        if (secondBlock) {
          break
        }
        // The second block uses its own key, 103, and a first piece length of 7.
        data = ""
        dataLength = "".length
        pieceLength = 7
        position = -1
        key = 103
        secondBlock = true
      }
      encryptedStrings = strings
      decryptedStrings = arrayOfNulls(24)
    }

    // lazily decodes and caches the table entry selected by id and salt
    private fun decrypt(id: Int, seed: Int, salt: Int): String {
      // Only the low 16 bits of id xor salt xor the constant form the index.
      val index = (id xor salt xor 0xffffa702.toInt()) and 0xffff
      if (decryptedStrings[index] == null) {
        val chars = encryptedStrings[index]!!.toCharArray()
        val shift = SHIFT_TABLE[chars[0].code and 0xff]
        val mixed = seed xor salt
        // The starting key is the low byte of seed xor salt minus shift, wrapped into 0..255; for
        // example, 16 - 40 = -24 becomes 232.
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            // The key rotates right by 3 within 8 bits and is XORed with the decoded character;
            // 232 (11101000) rotates to 29 (00011101).
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          }
          else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        decryptedStrings[index] = String(chars).intern()
      }
      return decryptedStrings[index]!!
    }
  }
}
