/*
 * Buffers outgoing bytes so that they reach the wrapped gathering channel in batches instead of
 * one write per call. Each write call copies the caller's remaining bytes into an unbounded queue
 * and returns at once. A daemon thread takes the first queued buffer, sleeps for flushTimeout so
 * more data can pile up, then drains the queue and sends everything with gathering writes. A write
 * error closes the channel, and an unrecognised one is also stored in the shared failure field:
 * that ends the flush loop and makes later writes rethrow it. When the lifetime ends, the thread
 * is given time to flush and is then interrupted.
 */
package com.jetbrains.rd.platform.codeWithMe.channel

import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.diagnostic.trace
import com.intellij.util.concurrency.AppExecutorUtil
import com.jetbrains.rd.platform.codeWithMe.monitor.NamedChannel
import com.jetbrains.rd.platform.util.copyRemaining
import com.jetbrains.rd.util.RdDefaultErrorLoggerHolder
import com.jetbrains.rd.util.error
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rd.util.lifetime.isNotAlive
import tlschannel.NeedsWriteException
import java.nio.ByteBuffer
import java.nio.channels.ByteChannel
import java.nio.channels.ClosedByInterruptException
import java.nio.channels.ClosedChannelException
import java.nio.channels.GatheringByteChannel
import java.util.concurrent.BlockingQueue
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference
import kotlin.concurrent.thread
import kotlin.time.Duration
import kotlin.time.DurationUnit

/**
 * T must be both a ByteChannel for delegation and a GatheringByteChannel, because writeBatch sends
 * an array of buffers in one call.
 */
internal class QueuedFlushChannel<T : ByteChannel>(
  private val lifetime: Lifetime,
  private val rawName: String,
  private val channel: T,
  private val flushTimeout: Duration
) : ByteChannel by channel, NamedChannel where T : GatheringByteChannel {
  /**
   * Unbounded queue, so put in write never waits for capacity; it is filled by callers and emptied
   * only by the flush thread.
   */
  private val pendingBuffers: BlockingQueue<ByteBuffer> = LinkedBlockingQueue()
  /**
   * Holds the first fatal write error; shared between the flush thread, which checks it to stop,
   * and callers of write, which rethrow it.
   */
  private val failure: AtomicReference<Throwable?> = AtomicReference()
  override val name: String = "${decode(-1690934070 - 42303, -1690934070 - 26687, 98669974670076L.toInt())}$rawName"

  init {
    // Daemon, so a stuck flush thread does not keep the JVM running; max priority to keep queued
    // data from waiting long.
    val thread = thread(name = "${decode(-1690934070 - 42302, 1690934070 + 37444, 98669974670076L.toInt())}$rawName",
                        isDaemon = true, priority = Thread.MAX_PRIORITY) {
      val seed = 24405467972886L.toInt()
      LOG.debug("${decode(-1463789760 - 9931, 1463789760 - 7951, seed)}$rawName${decode(-1463789760 - 9926, -1463789760 + 3718, seed)}")
      try {
        while (failure.get() == null && !Thread.currentThread().isInterrupted) {
          LOG.trace { "$name${decode(-1463789760 - 9925, 1463789760 + 8010, seed)}" }
          // Returns null after one second without data; writeBatch accepts null and then only
          // drains whatever arrived meanwhile.
          val firstElement = pendingBuffers.poll(1000, TimeUnit.MILLISECONDS)
          LOG.trace { "$name${decode(-1463789760 - 9928, -1463789760 - 18702, seed)}${pendingBuffers.size}" }
          Thread.sleep(flushTimeout.toLong(DurationUnit.MILLISECONDS)) // Collect more data to send it in one batch
          writeBatch(firstElement = firstElement)
          // Anything queued during the previous batch is sent at once, without the flushTimeout
          // pause.
          while (pendingBuffers.isNotEmpty() && failure.get() == null) {
            writeBatch()
          }
        }
      }
      catch (ie: InterruptedException) {
        // Interrupt from poll or sleep, normally sent by stopFlushThread, ends the loop quietly.
        LOG.debug { "$name${decode(-1463789760 - 9927, -1463789760 + 6542, seed)}" }
      }
      catch (th: Throwable) {
        LOG.error("$name${decode(-1463789760 - 9922, 1463789760 - 5495, seed)}${th.message}", th)
      }
      LOG.debug { "$name${decode(-1463789760 - 9921, 1463789760 - 8707, seed)}" }
    }
    // Stopping is tied to the lifetime, not to close(); the loop never checks the lifetime itself.
    lifetime.onTerminationIfAlive {
      stopFlushThread(thread)
    }
  }

  override fun isOpen(): Boolean = channel.isOpen

  override fun close() {
    val seed = 85001236615616L.toInt()
    LOG.trace { "$name${decode(461104260 + 32814, -461104260 - 38273, seed)}" }
    channel.close()
  }

  /**
   * Reads bypass the queue and go straight to the wrapped channel.
   */
  override fun read(dst: ByteBuffer): Int {
    return channel.read(dst)
  }

  override fun write(src: ByteBuffer): Int {
    val seed = 30628074699126L.toInt()
    // Refuses new data once the channel is closed or the lifetime is over, so nothing is queued
    // that the flush thread would never send.
    if (!isOpen || lifetime.isNotAlive) {
      LOG.trace {
        "$name${decode(-662952060 + 42119, 662952060 - 50385, seed)}$isOpen${decode(-662952060 + 42116, -662952060 + 41524, seed)}${lifetime.isAlive}"
      }
      throw ClosedChannelException()
    }

    // A stored failure is rethrown to every later caller, so writers learn of an error that
    // happened on the flush thread.
    val e = failure.get()
    if (e != null) {
      LOG.trace { "$name${decode(-662952060 + 42117, -662952060 + 37038, seed)}" }
      throw e
    }

    val remaining = src.remaining()
    if (remaining <= 0) return 0
    // Queues a private copy of the remaining bytes, so the batch does not depend on the caller's
    // buffer after write returns.
    pendingBuffers.put(ByteBuffer.wrap(copyRemaining(src)))
    LOG.trace {
      "$name${decode(-662952060 + 42122, -662952060 + 45872, seed)}$remaining${decode(-662952060 + 42123, 662952060 - 42387, seed)}"
    }

    // Reports bytes as written once they are queued; they may still fail to reach the channel
    // later.
    return remaining
  }

  /**
   * Gathers the optional first element plus all queued buffers and writes them as one batch; an
   * empty batch is a no-op.
   */
  private fun writeBatch(firstElement: ByteBuffer? = null) {
    val seed = 41726662633837L.toInt()
    val pending = mutableListOf<ByteBuffer>()
    firstElement?.let { pending.add(it) }
    pendingBuffers.drainTo(pending)

    if (pending.isEmpty()) {
      return
    }

    try {
      val buffers: Array<ByteBuffer> = pending.toTypedArray()

      LOG.trace {
        "$name${decode(-1055375640 + 23855, 1055375640 - 28715, seed)}${pending.sumOf { it.remaining() }}${decode(-1055375640 + 23854, 1055375640 - 18187, seed)}"
      }
      // A gathering write may send only part of the data, so it repeats until every buffer is
      // empty; buffers holds the same objects as pending, so progress shows in both.
      while (pending.any { it.hasRemaining() }) {
        channel.write(buffers)
      }
    }
    catch (e: ClosedByInterruptException) {
      handleWriteFailure(e, pending)
    }
    catch (e: InterruptedException) {
      handleWriteFailure(e, pending)
    }
    catch (e: ClosedChannelException) {
      handleWriteFailure(e, pending)
    }
    catch (e: NeedsWriteException) {
      handleWriteFailure(e, pending)
    }
    catch (e: Throwable) {
      // Other errors are stored first, which stops the flush loop and makes write rethrow them.
      recordFailure(e)
      handleWriteFailure(e, pending)
    }
  }

  private fun stopFlushThread(flushThread: Thread) {
    val seed = 104724888428437L.toInt()
    LOG.trace { "$name${decode(-700831290 - 16085, -700831290 - 29583, seed)}" }
    // Runs on a pooled thread so that lifetime termination does not block on joining.
    AppExecutorUtil.getAppExecutorService().execute {
      val stopSeed = 116175144153674L.toInt()
      val defaultErrorLogger = RdDefaultErrorLoggerHolder.getDefaultErrorLogger()
      try {
        // The first join lets the thread keep flushing queued data for up to 500 ms; only then is
        // it interrupted and given another 500 ms before a warning is logged.
        flushThread.join(500)
        flushThread.interrupt()
        flushThread.join(500)
        if (flushThread.isAlive) {
          LOG.warn("$name${decode(-573824460 + 58604, -573693390 - 63338, stopSeed)}")
        }
      }
      catch (e: Throwable) {
        defaultErrorLogger.error("${decode(-573824460 + 58605, 573693390 + 51300, stopSeed)}${e.javaClass.name} ${e.message}", e)
      }
    }
  }

  private fun handleWriteFailure(t: Throwable, buffers: List<ByteBuffer>) {
    val seed = 22959717414125L.toInt()
    LOG.warn("$name${decode(1177795020 - 47172, 1177795020 - 36755, seed)}", t)
    // A second warning is logged when some bytes of the failed batch were never sent.
    if (buffers.any { it.hasRemaining() }) {
      LOG.warn("$name${decode(1177795020 - 47169, -1177795020 + 44383, seed)}")
    }

    if (isOpen) {
      LOG.info("$name${decode(1177795020 - 47170, -1177795020 + 25074, seed)}")
      close()
    }
  }

  /**
   * Remember the exception and don't write to the channel any data ever again.
   * Failures whose message contains a known marker are only logged.
   */
  private fun recordFailure(t: Throwable) {
    val seed = 118642703687954L.toInt()
    val errorMessage = t.message
    // The check ignores case; a matching message is logged with the open state and the channel can
    // still be written to.
    if (errorMessage != null && errorMessage.contains(decode(1472833590 + 60476, -1472833590 - 58268, seed), true)) {
      LOG.warn("$name${decode(1472833590 + 60477, 1472964660 - 47778, seed)}$isOpen")
    }
    else {
      LOG.warn("$name${decode(1472833590 + 60474, 1472964660 - 44456, seed)}", t)
      failure.set(t)
    }
  }

  companion object {
    private val SEGMENT_MASKS = intArrayOf(11, 95, 21, 10, 16, 14, 38)

    private val KEY_TABLE = intArrayOf(
      71, 248, 151, 215, 231, 2, 98, 161, 32, 126, 54, 60, 173, 87, 201, 49,
      135, 40, 226, 189, 164, 73, 82, 178, 187, 27, 61, 39, 110, 147, 66, 109,
      84, 1, 192, 130, 140, 182, 142, 81, 115, 144, 251, 191, 211, 53, 9, 108,
      155, 162, 233, 35, 236, 111, 77, 56, 244, 22, 188, 67, 91, 214, 38, 131,
      50, 12, 232, 8, 121, 122, 148, 5, 247, 252, 69, 55, 181, 150, 174, 128,
      149, 119, 241, 64, 15, 63, 123, 21, 113, 76, 94, 46, 52, 235, 107, 90,
      133, 175, 157, 88, 237, 92, 127, 146, 24, 45, 190, 103, 202, 104, 163, 106,
      48, 47, 99, 227, 153, 10, 218, 210, 72, 41, 199, 59, 230, 206, 118, 83,
      37, 254, 176, 171, 16, 245, 196, 213, 240, 80, 145, 105, 65, 154, 195, 29,
      70, 93, 223, 168, 186, 255, 17, 246, 158, 114, 239, 228, 19, 14, 212, 79,
      180, 11, 253, 74, 42, 116, 68, 169, 86, 249, 205, 132, 137, 208, 124, 170,
      18, 6, 156, 75, 177, 89, 4, 0, 184, 51, 243, 125, 200, 102, 185, 166,
      198, 152, 3, 216, 197, 138, 167, 194, 30, 25, 225, 57, 85, 193, 242, 139,
      160, 36, 172, 28, 143, 43, 129, 204, 159, 219, 95, 220, 13, 23, 58, 33,
      112, 183, 203, 7, 44, 209, 97, 31, 100, 234, 179, 20, 250, 78, 165, 238,
      62, 207, 134, 229, 117, 96, 136, 217, 141, 221, 224, 34, 120, 26, 222, 101
    )

    private val encodedStrings: Array<String?>
    /**
     * Cache of decoded strings, filled lazily by decode and indexed like encodedStrings.
     */
    private val decodedStrings = arrayOfNulls<String>(32)

    init {
      // Split the packed blobs into length-prefixed segments and unmask each of them
      val strings = arrayOfNulls<String>(32)
      var count = 0
      var blob = ""
      var segmentLength = 8
      var position = -1
      var segmentKey = 114
      var lastBlob = false
      while (true) {
        position++
        val chars = blob.substring(position, position + segmentLength).toCharArray()
        for (index in chars.indices) {
          chars[index] = (chars[index].code xor (segmentKey xor SEGMENT_MASKS[index % 7])).toChar()
        }
        strings[count++] = String(chars).intern()
        position += segmentLength
        if (position < blob.length) {
          segmentLength = blob[position].code
          continue
        }
        if (lastBlob) break
        blob = ""
        segmentLength = 55
        position = -1
        segmentKey = 98
        lastBlob = true
      }
      encodedStrings = strings
    }

    private fun decode(selector: Int, keyBits: Int, seed: Int): String {
      // The slot index comes from selector, seed and a fixed constant, kept to the low 16 bits, so
      // the same arguments always hit the same cached slot.
      val index = (selector xor seed xor 0xfffff574.toInt()) and 0xffff
      decodedStrings[index]?.let { return it }
      val chars = encodedStrings[index]!!.toCharArray()
      // The starting shift is looked up in KEY_TABLE by the low byte of the first stored char.
      val shift = KEY_TABLE[chars[0].code and 0xff]
      val mixed = keyBits xor seed
      // Subtracting the shift can go negative, and adding 256 wraps it back into a byte, e.g. low
      // byte 10 with shift 30 gives -20, which becomes 236.
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) {
        evenKey += 256
      }
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) {
        oddKey += 256
      }
      for (j in chars.indices) {
        // Even and odd positions use separate keys; after each char the key is rotated right by
        // three bits within a byte and mixed with the decoded char, so every char depends on the
        // ones before it at the same parity.
        if (j % 2 == 0) {
          chars[j] = (chars[j].code xor evenKey).toChar()
          evenKey = ((evenKey ushr 3) or (evenKey shl 5) xor chars[j].code) and 0xff
        }
        else {
          chars[j] = (chars[j].code xor oddKey).toChar()
          oddKey = ((oddKey ushr 3) or (oddKey shl 5) xor chars[j].code) and 0xff
        }
      }
      val result = String(chars).intern()
      decodedStrings[index] = result
      return result
    }
  }
}
