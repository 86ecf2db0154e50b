/*
 * Serves a browser resource request by handing it to a remote model and streaming the response
 * back in chunks. processRequest starts the request task and stores the returned response model
 * before calling Continue. getResponseHeaders then copies that model's fields, so it depends on
 * the success branch having run first. readResponse hands out buffered bytes and, when the buffer
 * is empty, asks for the next chunk, until a short chunk marks the end. One lifetime owns both
 * kinds of task, and cancel ends it.
 */
package com.jetbrains.thinclient.cef

import com.intellij.openapi.util.registry.Registry
import com.jetbrains.rd.framework.RdTaskResult
import com.jetbrains.rd.ide.model.RdCefBrowser
import com.jetbrains.rd.ide.model.RdCefFrame
import com.jetbrains.rd.ide.model.RdCefResourceRequest
import com.jetbrains.rd.ide.model.RdCefResponse
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.reactive.IScheduler
import com.jetbrains.rd.util.string.printToString
import java.nio.ByteBuffer
import org.cef.callback.CefCallback
import org.cef.handler.CefLoadHandler
import org.cef.handler.CefResourceHandler
import org.cef.misc.IntRef
import org.cef.misc.StringRef
import org.cef.network.CefRequest
import org.cef.network.CefResponse

class FrontendCefResourceHandler(
  private val browserId: Int,
  private val model: RdCefBrowser,
  private val frame: RdCefFrame?,
  private val requestId: Long,
  private val callbackScheduler: IScheduler,
) : CefResourceHandler {

  /**
   * Both remote tasks are started on this lifetime, so terminating it in cancel ends every pending
   * request and chunk subscription together.
   */
  private val lifetime = LifetimeDefinition()
  /**
   * This is assigned only in the success branch of processRequest, so getResponseHeaders and
   * readResponse throw if CEF calls them before that callback has run.
   */
  private lateinit var responseModel: RdCefResponse

  /**
   * The registry value is read with default 16 and bounds 1 and 1024, then multiplied by 1024, so
   * the default gives a 16384-byte buffer.
   */
  private val packetSize = Registry.intValue(decryptString(-470113746, -470108328, 21329277685995L.toInt()), 16, 1, 1024) * 1024
  /**
   * Flipping the new buffer sets its limit to 0, so remaining() is 0 and the first readResponse
   * call goes straight to fetching a chunk.
   */
  private val buffer = ByteBuffer.allocate(packetSize).flip() //initially populated with 0 bytes

  /**
   * This becomes true once a received chunk did not fill the buffer, and readResponse then ends
   * the stream once those bytes are drained.
   */
  private var eof: Boolean = false

  /**
   * Returning true tells CEF the request is handled and that its answer will come asynchronously
   * through callback.
   */
  override fun processRequest(request: CefRequest, callback: CefCallback): Boolean {
    log { decryptString(-992190184, -992214018, 34584068871119L.toInt()) + request }
    val requestModel = RdCefResourceRequest(request.toModel(), frame)

    model.resourceRequest.startAndAdviseOn(lifetime, callbackScheduler, requestModel) { taskResult: RdTaskResult<RdCefResponse> ->
      when (taskResult) {
        is RdTaskResult.Cancelled -> {
          log { decryptString(258402918, -258406402, 122419194452147L.toInt()) }
          callback.cancel()
        }
        is RdTaskResult.Fault -> {
          log { decryptString(-278505216, 278496368, 21402100558804L.toInt()) }
          callback.cancel()
        }
        is RdTaskResult.Success -> {
          responseModel = taskResult.value
          log { decryptString(2080311120, -2080312677, 48896122336646L.toInt()) + responseModel.printToString() }
          // A negative status cancels the request instead of continuing, so getResponseHeaders is
          // never reached for it.
          if (responseModel.status < 0) {
            callback.cancel()
          }
          else {
            callback.Continue()
          }
        }
      }
    }
    return true
  }

  override fun getResponseHeaders(response: CefResponse, responseLengthRef: IntRef, redirectUrlRef: StringRef) {
    log { decryptString(-904017276, -904034793, 129193520298070L.toInt()) }

    response.error = CefLoadHandler.ErrorCode.findByCode(responseModel.errorCode)
    response.status = responseModel.status
    response.statusText = responseModel.statusText
    response.mimeType = responseModel.mimeType
    // When header names repeat, associate keeps only the last value for each name.
    response.headerMap = responseModel.headers.associate { it.name to it.value }

    responseLengthRef.set(responseModel.length)
    redirectUrlRef.set(responseModel.redirectUrl)
  }

  /**
   * The buffer alternates between two states. In read mode it has bytes left to copy out, and in
   * write mode it waits for a chunk. Returning true with bytesRead 0 means the data will arrive
   * later through callback.
   */
  override fun readResponse(dataOut: ByteArray, bytesToRead: Int, bytesRead: IntRef, callback: CefCallback): Boolean {
    val remaining = buffer.remaining()
    if (remaining > 0) {
      // For example, with 16384 bytes buffered and bytesToRead 65536, only 16384 bytes are copied,
      // starting at index 0 of dataOut.
      val nexPacketSize = bytesToRead.coerceAtMost(remaining)
      buffer.get(dataOut, 0, nexPacketSize)
      bytesRead.set(nexPacketSize)

      log {
        decryptString(-1464761816, -1464743175, 3282819756281L.toInt()) + nexPacketSize +
        decryptString(-1464761815, -1464749954, 3282819756281L.toInt())
      }

      return true
    }
    bytesRead.set(0)
    if (eof) {
      log { decryptString(-983229648, 983221236, 85904624101871L.toInt()) }
      // Returning false with zero bytes read tells CEF the response body is complete.
      return false
    }

    // Clearing the buffer resets position to 0 and limit to capacity, so the incoming chunk is
    // written from the start.
    buffer.clear()

    log { decryptString(-1424684661, 1424681945, 27068308568917L.toInt()) }

    responseModel.nextDataChunk.startAndAdviseOn(lifetime, callbackScheduler, buffer.capacity()) { taskResult: RdTaskResult<ByteArray> ->
      when (taskResult) {
        is RdTaskResult.Cancelled -> {
          log { decryptString(1555325315, -1555326343, 100414780068703L.toInt()) }
          callback.cancel()
        }
        is RdTaskResult.Fault -> {
          log { decryptString(-1980214873, -1980209166, 97686716408700L.toInt()) }
          callback.cancel()
        }
        is RdTaskResult.Success -> {
          // A chunk longer than the buffer's capacity makes put throw, so the remote side must
          // send at most the capacity requested.
          buffer.put(taskResult.value)
          // With capacity 16384, a 5000-byte chunk leaves room and sets eof. A full 16384-byte
          // chunk does not, so one more request follows, and an empty reply then sets eof.
          eof = buffer.hasRemaining()
          // Flipping switches the buffer to read mode, so the readResponse call triggered by
          // Continue copies out the bytes just stored.
          buffer.flip()

          log { decryptString(1307685004, 1307685744, 126373810012753L.toInt()) + eof }

          callback.Continue()
        }
      }
    }
    return true
  }

  override fun cancel() {
    log { decryptString(-1428779596, -1428778891, 31427704471405L.toInt()) }
    lifetime.terminate()
  }

  /**
   * The message lambda is evaluated only when debug logging is on, and each line is prefixed with
   * browserId and requestId.
   */
  private fun log(messageProvider: () -> String) {
    if (LOG.isDebugEnabled) {
      val message = messageProvider()
      LOG.debug(decryptString(-1674738276, 1674721519, 13642490853206L.toInt()) + browserId +
                decryptString(-1674738273, -1674712830, 13642490853206L.toInt()) + requestId +
                decryptString(-1674738274, 1674728818, 13642490853206L.toInt()) + message)
    }
  }

  companion object {
    // per-position masks used when unpacking the string table
    private val SEGMENT_KEYS = intArrayOf(55, 67, 91, 57, 40, 56, 24)

    // offsets selected by the first character of an encoded string
    private val DECODE_KEYS = intArrayOf(
      86, 176, 76, 186, 242, 62, 42, 209, 199, 124,
      68, 105, 237, 208, 114, 3, 254, 101, 31, 94,
      158, 219, 82, 121, 77, 135, 205, 181, 91, 214,
      217, 21, 58, 7, 51, 10, 170, 202, 123, 228,
      211, 34, 106, 203, 6, 129, 81, 98, 151, 59,
      30, 238, 70, 180, 119, 171, 143, 190, 49, 99,
      150, 144, 233, 179, 46, 25, 177, 234, 8, 221,
      172, 248, 207, 246, 2, 54, 89, 249, 109, 36,
      227, 191, 93, 75, 140, 138, 148, 188, 35, 193,
      183, 111, 118, 126, 136, 132, 200, 96, 223, 133,
      253, 18, 131, 28, 159, 73, 44, 128, 145, 1,
      22, 4, 165, 189, 103, 147, 169, 231, 67, 55,
      137, 178, 184, 155, 160, 95, 27, 108, 215, 14,
      241, 216, 69, 26, 39, 74, 66, 84, 56, 229,
      100, 90, 175, 32, 60, 113, 174, 5, 161, 9,
      45, 245, 97, 232, 72, 107, 168, 163, 206, 48,
      40, 110, 250, 16, 197, 64, 243, 236, 220, 63,
      166, 213, 239, 130, 196, 187, 156, 115, 142, 146,
      57, 37, 112, 88, 204, 52, 43, 116, 15, 167,
      24, 85, 87, 247, 141, 164, 53, 244, 139, 17,
      152, 50, 226, 127, 198, 120, 61, 29, 212, 83,
      224, 92, 218, 125, 0, 162, 23, 195, 11, 185,
      71, 201, 251, 20, 173, 255, 154, 12, 182, 192,
      240, 19, 33, 153, 104, 47, 117, 222, 122, 149,
      41, 13, 65, 225, 194, 102, 230, 134, 235, 210,
      79, 78, 38, 252, 80, 157,
    )

    /**
     * Holds 31 encoded entries, and decryptedStrings caches the decoded form at the same index.
     */
    private val encryptedStrings: Array<String?>
    private val decryptedStrings: Array<String?>

    init {
      val strings = arrayOfNulls<String>(31)
      var count = 0
      var data = ""
      var dataLength = data.length
      var chunkLength = 5
      var position = -1
      var mask = 84
      var lastSegment = false
      while (true) {
        position++
        val chars = data.substring(position, position + chunkLength).toCharArray()
        var j = 0
        do {
          chars[j] = (chars[j].code xor (mask xor SEGMENT_KEYS[j % 7])).toChar()
          j++
        } while (j < chars.size)
        strings[count++] = String(chars).intern()
        position += chunkLength
        if (position < dataLength) {
          chunkLength = data[position].code
          continue
        }
        if (lastSegment) break
        // the second part of the table is unpacked with its own mask
        data = ""
        dataLength = data.length
        chunkLength = 2
        position = -1
        mask = 81
        lastSegment = true
      }
      encryptedStrings = strings
      decryptedStrings = arrayOfNulls(31)
    }

    // decodes an entry of the string table lazily and caches the result
    private fun decryptString(id: Int, seed: Int, salt: Int): String {
      // The low 16 bits of id xor salt xor a constant select the entry, and the result must fall
      // within 0..30 or the array access throws.
      val index = (id xor salt xor 0xffffb2c7.toInt()) and 0xffff
      if (decryptedStrings[index] == null) {
        val chars = encryptedStrings[index]!!.toCharArray()
        // The low byte of the entry's first character selects an offset from DECODE_KEYS, and both
        // starting keys are reduced by that offset.
        val offset = DECODE_KEYS[chars[0].code and 0xff]
        val mixed = seed xor salt
        // The even key comes from the low byte of seed xor salt, and the odd key from the next
        // byte. For example, a low byte of 10 with offset 30 gives -20, which wraps to 236.
        var evenKey = (mixed and 0xff) - offset
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - offset
        if (oddKey < 0) {
          oddKey += 256
        }
        // Even and odd positions each use their own key. After each character, that key is rotated
        // right by 3 within 8 bits and xored with the decoded character, so every key depends on
        // earlier characters of the same parity.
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
        // The decoded text is interned and cached, so later calls with the same index skip
        // decoding.
        decryptedStrings[index] = String(chars).intern()
      }
      return decryptedStrings[index]!!
    }
  }
}
