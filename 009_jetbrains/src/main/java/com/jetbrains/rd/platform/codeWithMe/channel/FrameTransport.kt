package com.jetbrains.rd.platform.codeWithMe.channel

import com.intellij.openapi.diagnostic.Logger
import java.io.Closeable
import java.io.EOFException
import java.nio.ByteBuffer
import java.nio.channels.ByteChannel
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/**
 * Carries length-prefixed frames over a byte channel: each frame is a 4-byte big-endian length followed by its bytes.
 * Frames read from the channel go to [frames]; read failures go to [errors].
 */
class FrameTransport(val name: String, private val channel: ByteChannel) {
  val frames: FrameQueue<ByteArray> = FrameQueue()
  val errors: FrameQueue<Throwable> = FrameQueue()

  /** Writes one frame (header and payload) to the channel. */
  fun writeFrame(payload: ByteArray) {
    val buffer = ByteBuffer.allocate(HEADER_SIZE + payload.size).putInt(payload.size).put(payload)
    buffer.flip()
    while (buffer.hasRemaining()) channel.write(buffer)
  }

  /** Reads one frame, or returns null at the end of the stream. */
  fun readFrame(): ByteArray? {
    val header = ByteBuffer.allocate(HEADER_SIZE)
    if (!readFully(header, allowEof = true)) return null
    header.flip()
    val length = header.int
    if (length < 0 || length > MAX_FRAME) throw java.io.IOException("Bad frame length $length")
    val payload = ByteBuffer.allocate(length)
    readFully(payload, allowEof = false)
    return payload.array()
  }

  private fun readFully(buffer: ByteBuffer, allowEof: Boolean): Boolean {
    while (buffer.hasRemaining()) {
      if (channel.read(buffer) < 0) {
        if (allowEof && buffer.position() == 0) return false
        throw EOFException("Stream ended inside a frame")
      }
    }
    return true
  }

  /** A queue that a reader takes items from until it is closed. */
  class FrameQueue<T : Any> {
    private val items = LinkedBlockingQueue<T>()
    @Volatile
    var isClosed: Boolean = false
      private set

    fun offer(item: T) {
      items.put(item)
    }

    /** Next item, waiting up to [timeoutMs]; null when none came or the queue is closed and empty. */
    fun poll(timeoutMs: Long): T? {
      if (isClosed && items.isEmpty()) return null
      return items.poll(timeoutMs, TimeUnit.MILLISECONDS)
    }

    fun drain(): List<T> = mutableListOf<T>().also { items.drainTo(it) }

    /** A handle whose closing marks the end of this queue's stream. */
    fun createHeaderBuffer(): Closeable = Closeable { isClosed = true }
  }

  companion object {
    const val HEADER_SIZE: Int = 4
    const val MAX_FRAME: Int = 64 * 1024 * 1024

    val logger: Logger = Logger.getInstance(FrameTransport::class.java)

    fun getChannel(transport: FrameTransport): ByteChannel = transport.channel
    fun readFrameOf(transport: FrameTransport): ByteArray? = transport.readFrame()
    fun sendFrameOf(transport: FrameTransport, frame: ByteArray) = transport.frames.offer(frame)
    fun sendErrorOf(transport: FrameTransport, error: Throwable) = transport.errors.offer(error)
    fun getFrameChannel(transport: FrameTransport): FrameQueue<ByteArray> = transport.frames
    fun getErrorChannel(transport: FrameTransport): FrameQueue<Throwable> = transport.errors
  }
}
