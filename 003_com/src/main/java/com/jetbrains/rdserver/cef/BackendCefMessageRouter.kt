/*
 * Routes browser queries that arrive as RdCefQuery model objects to registered CEF message router
 * handlers and suspends until the accepting handler answers. handleQuery offers each query to the
 * handlers in list order. The first handler to accept it gets a CompletableCefQueryCallback, which
 * stays in pendingQueries while it is awaited. removeHandler and cancelPending cancel those
 * recorded callbacks, and handleQuery turns the resulting exceptions into a handler notification
 * plus a failure or a rethrow. Log texts come from a string table that the companion object
 * unpacks once and decodes per index on first use.
 */
package com.jetbrains.rdserver.cef

import com.intellij.openapi.diagnostic.Logger
import com.intellij.util.containers.MultiMap
import com.jetbrains.rd.ide.model.RdCefQuery
import com.jetbrains.rd.ide.model.RdCefQueryFailure
import com.jetbrains.rd.ide.model.RdCefQueryResponse
import org.cef.browser.CefBrowser
import org.cef.browser.CefMessageRouter
import org.cef.handler.CefMessageRouterHandler
import java.util.concurrent.CancellationException
import java.util.concurrent.CopyOnWriteArrayList

internal class BackendCefMessageRouter (config: CefMessageRouterConfig?) : CefMessageRouter(config)
{
  /**
   * The order of this list is the priority order used by handleQuery. A copy-on-write list lets a
   * running handleQuery loop keep iterating its snapshot while other threads add or remove
   * handlers.
   */
  private val handlers = CopyOnWriteArrayList<CefMessageRouterHandler>()

  /**
   * Holds the callbacks of accepted queries that are still being awaited, keyed by the accepting
   * handler. Every access synchronizes on this map, because handleQuery, removeHandler and
   * cancelPending can touch it at the same time.
   */
  @Suppress("UnstableApiUsage")
  private val pendingQueries = MultiMap<CefMessageRouterHandler, CompletableCefQueryCallback>()

  /**
   * Does nothing, so pending callbacks and the handler list are left as they are.
   */
  override fun dispose()
  {
  }

  override fun addHandler(handler: CefMessageRouterHandler, first: Boolean): Boolean
  {
    // With first = true the handler goes to index 0, so it is asked before every handler added
    // earlier. Duplicates are not checked, so adding a handler twice makes it appear twice.
    when (first)
    {
      true -> handlers.add(0, handler)
      else -> handlers.add(handler)
    }
    // Always reports success, since both list insertions succeed.
    return true
  }

  override fun removeHandler(handler: CefMessageRouterHandler): Boolean
  {
    // Removes only the first occurrence of the handler, and pending callbacks are touched only if
    // something was removed.
    val isRemoved = handlers.remove(handler)
    if (isRemoved)
    {
      // Each callback this handler still has pending is cancelled with a message. The catch blocks
      // in handleQuery then deal with the cancellation that reaches the awaiting call.
      synchronized(pendingQueries) {
        val callbacks = pendingQueries[handler]
        for (callback in callbacks)
        {
          callback.cancel(decryptString(1021952790 - 24461, -1021952790 + 43714, 23350715282725L.toInt()))
        }
      }
    }
    return isRemoved
  }

  /**
   * A null browser or a null handler acts as a wildcard, so passing both as null cancels every
   * pending callback. For example, handler H with a null browser cancels all of H's callbacks in
   * any browser.
   */
  override fun cancelPending(browser: CefBrowser?, handler: CefMessageRouterHandler?)
  {
    synchronized(pendingQueries) {
      for ((filterHandler, callbacks) in pendingQueries.entrySet())
      {
        // When a handler is given, entries of other handlers are skipped.
        if (handler != null && (handler != filterHandler)) continue
        for (callback in callbacks)
        {
          // Compares against the browser the callback was created for in handleQuery.
          if (browser != null && (browser != callback.browser))  continue
          callback.cancel(decryptString(1114095000 + 8977, -1114095000 - 16914, 39899132098048L.toInt()))
        }
      }
    }
  }

  /**
   * There are four possible outcomes. It returns the accepting handler's result, or a failure with
   * code -1 and the exception message on OurCancellationException. It returns a failure with code
   * -1 and a null message when no handler accepts the query. On CancellationException it notifies
   * the handler and rethrows.
   */
  suspend fun handleQuery(browser: CefBrowser, query: RdCefQuery): RdCefQueryResponse {
    log(browser, query) {
      decryptString(1163246250 - 11217, 1163246250 - 7309, 120373885147261L.toInt()) + query.persistent +
      decryptString(1163246250 - 11212, 1163246250 - 7585, 120373885147261L.toInt()) + query.request
    }

    // Converted once and reused for every handler that is asked and for onQueryCanceled.
    val frame = query.frame.fromModel()

    @Suppress("LoopToCallChain")
    for (handler in handlers)
    {
      // A fresh callback is made per handler, so a handler that declines leaves nothing in
      // pendingQueries.
      val callback = CompletableCefQueryCallback(browser)
      // A true result means this handler took the query. The method then ends with this handler's
      // outcome and later handlers are never asked.
      if (handler.onQuery(browser, frame, query.queryId, query.request, query.persistent, callback))
      {
        log(browser, query) { decryptString(-214954800 - 7515, -214954800 - 35965, 46888372959703L.toInt()) + handler }
        // The callback is recorded before awaiting, so removeHandler or cancelPending can find and
        // cancel it while this call is suspended.
        synchronized(pendingQueries) {
          pendingQueries.putValue(handler, callback)
        }
        val result = try
        {
          callback.await()
        }
        catch (e: CancellationException)
        {
          // The handler is told the query ended before the cancellation propagates to the caller.
          handler.onQueryCanceled(browser, frame, query.queryId)
          log(browser, query) { decryptString(-1455794490 + 8083, 1455794490 + 16737, 34782100971768L.toInt()) }
          throw e
        }
        catch (e: OurCancellationException)
        {
          // Unlike CancellationException, this is not rethrown; it becomes a failure result that
          // carries its message.
          handler.onQueryCanceled(browser, frame, query.queryId)
          log(browser, query) { decryptString(-678942600 - 28156, -678942600 - 41642, 4304236195036L.toInt()) + e.message }
          return RdCefQueryFailure(-1, e.message)
        }
        finally
        {
          // This runs on every exit path, so completed, failed and cancelled callbacks never stay
          // in the map. remove(handler, callback) drops only this callback and leaves the
          // handler's other pending queries.
          synchronized(pendingQueries) {
            pendingQueries.remove(handler, callback)
          }
        }
        log(browser, query) { decryptString(433579560 - 28997, -433579560 + 55463, 113726005502556L.toInt()) + result }
        return result
      }
    }

    log(browser, query) { decryptString(541188030 + 54156, 541188030 + 59697, 90769297581556L.toInt()) }
    // Code -1 with a null message signals that every handler declined, or that the list was empty.
    return RdCefQueryFailure(-1, null)
  }

  /**
   * The message lambda runs only when debug logging is on, so the query text is not concatenated
   * otherwise. Each line is prefixed with the browser identifier and the query id.
   */
  private fun log(browser: CefBrowser, query: RdCefQuery, message: () -> String)
  {
    if (!LOG.isDebugEnabled) return
    LOG.debug(decryptString(-1836028560 - 44031, -1836028560 - 53623, 133540959246294L.toInt()) + browser.identifier +
              decryptString(-1836028560 - 44032, -1836028560 - 47987, 133540959246294L.toInt()) + query.queryId +
              decryptString(-1836028560 - 44029, -1836028560 - 54057, 133540959246294L.toInt()) + message())
  }

  companion object
  {
    // Both arrays have 18 slots, and an index means the same entry in each.
    private val encryptedStrings: Array<String?>
    private val decryptedStrings: Array<String?>

    init
    {
      // unpacks two blobs of length-prefixed chunks into the encrypted string table
      val strings = arrayOfNulls<String>(18)
      var count = 0
      var data = ""
      var dataLength = data.length
      // The first chunk's length is fixed here. Each later chunk's length is read from the
      // character just after the previous chunk.
      var chunkLength = 7
      var position = -1
      var chunkKey = 63
      var lastBlob = false
      while (true)
      {
        // Steps past the length character, or moves from -1 to 0 on the first chunk of a blob.
        position++
        val chars = data.substring(position, position + chunkLength).toCharArray()
        for (j in chars.indices)
        {
          // Each character is XORed with chunkKey combined with a mask picked by its position
          // within the chunk, cycling every 7 characters.
          val mask = when (j % 7)
          {
            0 -> 96
            1 -> 49
            2 -> 25
            3 -> 118
            4 -> 110
            5 -> 11
            else -> 111
          }
          chars[j] = (chars[j].code xor (chunkKey xor mask)).toChar()
        }
        strings[count++] = String(chars).intern()
        position += chunkLength
        // More characters in this blob mean another chunk follows, with its length stored at the
        // current position.
        if (position < dataLength)
        {
          chunkLength = data[position].code
          continue
        }
        // After the second blob is used up, the loop stops. After the first, it restarts on the
        // second blob with its own first length and key.
        if (lastBlob) break
        data = ""
        dataLength = data.length
        chunkLength = 17
        position = -1
        chunkKey = 2
        lastBlob = true
      }
      encryptedStrings = strings
      // Starts empty and is filled lazily by decryptString.
      decryptedStrings = arrayOfNulls(18)
    }

    // decodes one entry of the string table and caches the result
    private fun decryptString(indexKey: Int, cipherKey: Int, siteKey: Int): String
    {
      // XORs indexKey, siteKey and a constant, then keeps the low 16 bits as the table index.
      val index = (indexKey xor siteKey xor 0xffff96af.toInt()) and 0xffff
      // Later calls for the same index return the cached string without decoding again.
      decryptedStrings[index]?.let { return it }
      val chars = encryptedStrings[index]!!.toCharArray()
      // The low byte of the first character selects a seed from a fixed table. Values above 254
      // fall to the else branch.
      val seed = when (chars[0].code and 0xff)
      {
        0 -> 73
        1 -> 39
        2 -> 107
        3 -> 20
        4 -> 85
        5 -> 244
        6 -> 215
        7 -> 105
        8 -> 79
        9 -> 145
        10 -> 90
        11 -> 111
        12 -> 146
        13 -> 96
        14 -> 112
        15 -> 125
        16 -> 41
        17 -> 66
        18 -> 121
        19 -> 34
        20 -> 166
        21 -> 142
        22 -> 156
        23 -> 52
        24 -> 2
        25 -> 75
        26 -> 70
        27 -> 143
        28 -> 177
        29 -> 124
        30 -> 9
        31 -> 229
        32 -> 238
        33 -> 140
        34 -> 61
        35 -> 77
        36 -> 189
        37 -> 98
        38 -> 153
        39 -> 155
        40 -> 239
        41 -> 93
        42 -> 106
        43 -> 130
        44 -> 62
        45 -> 253
        46 -> 216
        47 -> 26
        48 -> 179
        49 -> 89
        50 -> 131
        51 -> 186
        52 -> 25
        53 -> 165
        54 -> 214
        55 -> 248
        56 -> 104
        57 -> 202
        58 -> 213
        59 -> 134
        60 -> 203
        61 -> 33
        62 -> 128
        63 -> 86
        64 -> 1
        65 -> 18
        66 -> 144
        67 -> 69
        68 -> 158
        69 -> 201
        70 -> 3
        71 -> 67
        72 -> 141
        73 -> 56
        74 -> 123
        75 -> 236
        76 -> 175
        77 -> 114
        78 -> 0
        79 -> 101
        80 -> 127
        81 -> 182
        82 -> 11
        83 -> 40
        84 -> 126
        85 -> 159
        86 -> 170
        87 -> 232
        88 -> 87
        89 -> 209
        90 -> 240
        91 -> 173
        92 -> 65
        93 -> 47
        94 -> 217
        95 -> 109
        96 -> 63
        97 -> 255
        98 -> 234
        99 -> 208
        100 -> 5
        101 -> 21
        102 -> 172
        103 -> 150
        104 -> 224
        105 -> 117
        106 -> 58
        107 -> 120
        108 -> 46
        109 -> 32
        110 -> 136
        111 -> 254
        112 -> 54
        113 -> 97
        114 -> 108
        115 -> 44
        116 -> 249
        117 -> 110
        118 -> 71
        119 -> 171
        120 -> 174
        121 -> 99
        122 -> 199
        123 -> 88
        124 -> 129
        125 -> 64
        126 -> 84
        127 -> 4
        128 -> 78
        129 -> 194
        130 -> 247
        131 -> 24
        132 -> 241
        133 -> 15
        134 -> 80
        135 -> 169
        136 -> 221
        137 -> 57
        138 -> 115
        139 -> 206
        140 -> 246
        141 -> 28
        142 -> 220
        143 -> 139
        144 -> 59
        145 -> 245
        146 -> 133
        147 -> 118
        148 -> 148
        149 -> 16
        150 -> 243
        151 -> 190
        152 -> 149
        153 -> 191
        154 -> 197
        155 -> 225
        156 -> 14
        157 -> 198
        158 -> 38
        159 -> 42
        160 -> 185
        161 -> 167
        162 -> 152
        163 -> 178
        164 -> 184
        165 -> 181
        166 -> 68
        167 -> 168
        168 -> 55
        169 -> 8
        170 -> 22
        171 -> 161
        172 -> 137
        173 -> 94
        174 -> 12
        175 -> 95
        176 -> 30
        177 -> 13
        178 -> 31
        179 -> 228
        180 -> 92
        181 -> 188
        182 -> 72
        183 -> 23
        184 -> 50
        185 -> 45
        186 -> 237
        187 -> 183
        188 -> 242
        189 -> 53
        190 -> 210
        191 -> 226
        192 -> 100
        193 -> 147
        194 -> 81
        195 -> 163
        196 -> 91
        197 -> 251
        198 -> 205
        199 -> 235
        200 -> 49
        201 -> 219
        202 -> 154
        203 -> 227
        204 -> 37
        205 -> 193
        206 -> 103
        207 -> 19
        208 -> 138
        209 -> 195
        210 -> 60
        211 -> 176
        212 -> 187
        213 -> 223
        214 -> 116
        215 -> 135
        216 -> 51
        217 -> 233
        218 -> 250
        219 -> 192
        220 -> 180
        221 -> 212
        222 -> 6
        223 -> 29
        224 -> 82
        225 -> 43
        226 -> 211
        227 -> 162
        228 -> 10
        229 -> 252
        230 -> 17
        231 -> 200
        232 -> 222
        233 -> 102
        234 -> 160
        235 -> 27
        236 -> 119
        237 -> 132
        238 -> 76
        239 -> 164
        240 -> 74
        241 -> 230
        242 -> 122
        243 -> 207
        244 -> 113
        245 -> 48
        246 -> 35
        247 -> 157
        248 -> 196
        249 -> 83
        250 -> 204
        251 -> 218
        252 -> 231
        253 -> 7
        254 -> 151
        else -> 36
      }
      // Two running keys, for even and odd positions, start from the low byte and the second byte
      // of cipherKey xor siteKey minus the seed, wrapped into 0..255. For example, low byte 10 and
      // seed 30 give -20, which becomes 236.
      val mixedKey = cipherKey xor siteKey
      var evenKey = (mixedKey and 0xff) - seed
      if (evenKey < 0) evenKey += 256
      var oddKey = ((mixedKey and 0xffff) ushr 8) - seed
      if (oddKey < 0) oddKey += 256
      for (j in chars.indices)
      {
        if (j % 2 == 0)
        {
          chars[j] = (chars[j].code xor evenKey).toChar()
          // After each character the key is rotated right by 3 within 8 bits and XORed with the
          // decoded character. Each output therefore depends on every earlier character of the
          // same parity.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
        }
        else
        {
          chars[j] = (chars[j].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
        }
      }
      // The decoded string is interned and cached at its index.
      val decrypted = String(chars).intern()
      decryptedStrings[index] = decrypted
      return decrypted
    }
  }
}

/**
 * A file-level logger named after BackendCefMessageRouter, used by log() both to check whether
 * debug output is enabled and to write it.
 */
internal val LOG = Logger.getInstance(BackendCefMessageRouter::class.java)
