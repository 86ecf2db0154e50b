/*
 * Attaches causality metadata to outgoing RPC call requests, and on results waits on a vector
 * clock carried back in their metadata. Each request passes through withClock and then
 * withPatchEngine. Each of them adds one meta entry, or returns the request unchanged when its
 * source is missing. interceptCallResult reads a clock entry from the result and awaits it before
 * returning. Meta keys and log texts come from a ten-entry string table. The table is unpacked
 * once when the object is initialized and decoded lazily by decodeString into a cache that every
 * call on this shared object uses.
 */
package com.intellij.platform.kernel.frontend.split

import com.intellij.openapi.application.ApplicationManager
import com.jetbrains.rd.platform.codeWithMe.patchEngine.PatchEngineSynchronizationData
import com.jetbrains.rdclient.client.getFrontendSessionOrNull
import com.jetbrains.rdclient.requests.FrontendAsyncRequestExecutor
import com.jetbrains.rhizomedb.DbContext
import fleet.kernel.TimedOutWaitingForClockException
import fleet.kernel.Transactor
import fleet.kernel.await
import fleet.kernel.db
import fleet.kernel.rebase.getClientClock
import fleet.rpc.client.RpcCausalityTimeout
import fleet.rpc.client.RpcInterceptor
import fleet.rpc.core.RpcMessage
import fleet.util.CompressedVectorClock
import fleet.util.WithoutCausalityContextElement
import fleet.util.logging.KLogger
import fleet.util.logging.KLoggers
import fleet.util.logging.loggerNameFromSource
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlin.coroutines.coroutineContext

/**
 * As a singleton, its two string arrays are shared by every request and result that passes through
 * the interceptor.
 */
internal object ClientCausalityRequestInterceptor : RpcInterceptor {
  // encoded string table, unpacked once and decoded on demand by decodeString
  private val encodedStrings: Array<String?> = unpackStrings()
  /**
   * Parallel to encodedStrings and indexed by the same slot; null marks an entry not decoded yet.
   */
  private val decodedStrings: Array<String?> = arrayOfNulls(10)

  private val log: KLogger = KLoggers.logger(loggerNameFromSource {})

  /**
   * Nullable serializers let a JSON null in the metadata decode to null instead of failing;
   * interceptCallResult then stops without waiting.
   */
  private val clockSerializer: KSerializer<CompressedVectorClock?> = CompressedVectorClock.serializer().nullable
  private val patchEngineSerializer: KSerializer<PatchEngineSynchronizationData?> = PatchEngineSynchronizationData.serializer().nullable

  /**
   * The clock entry is added before the patch-engine entry, so a request may leave with both
   * entries, one of them, or neither.
   */
  override suspend fun interceptCallRequest(request: RpcMessage.CallRequest): RpcMessage.CallRequest =
    withClock(request).withPatchEngine()

  /**
   * Skips the clock when the coroutine carries WithoutCausalityContextElement, when no DbContext
   * is bound, or when getClientClock returns null for the current db.
   */
  private suspend fun withClock(request: RpcMessage.CallRequest): RpcMessage.CallRequest {
    val stringSalt = 57098581525291L
    if (coroutineContext[WithoutCausalityContextElement] != null) {
      return request
    }
    if (!DbContext.isBound()) {
      return request
    }
    return getClientClock(db())?.let { vc ->
      val vectorClockJsonElement = Json.encodeToJsonElement(clockSerializer, vc.compressed())
      // Map plus returns a new map, and an existing entry under the same key is replaced; the
      // request is copied rather than changed.
      request.copy(meta = request.meta + (decodeString(-1286301240, -1286282157, stringSalt.toInt()) to vectorClockJsonElement))
    } ?: request
  }

  /**
   * Non-suspending extension applied to withClock's output; it bails out early with no frontend
   * session, a disposed session, or a last queued request of -1.
   */
  private fun RpcMessage.CallRequest.withPatchEngine(): RpcMessage.CallRequest {
    val stringSalt = 54030261024264L
    val session = ApplicationManager.getApplication().getFrontendSessionOrNull() ?: return this

    if (session.isDisposed)
      return this

    // The value is read at send time, so the entry reflects the executor's queue when this request
    // leaves.
    val lastQueuedRequest = FrontendAsyncRequestExecutor.getInstance(session).lastQueuedRequest
    if (lastQueuedRequest == -1L)
      return this

    val patchEngineSynchronizationData = PatchEngineSynchronizationData(lastQueuedRequest)
    val patchEngineJsonElement = Json.encodeToJsonElement(patchEngineSerializer, patchEngineSynchronizationData)
    return this.copy(meta = this.meta + (decodeString(427568366, 427565608, stringSalt.toInt()) to patchEngineJsonElement))
  }

  /**
   * Does nothing when the result has no clock entry; the logging lambda reads the Transactor from
   * the current coroutine context only to include it in the trace text.
   */
  override suspend fun interceptCallResult(displayName: String, result: RpcMessage.CallResult) {
    val stringSalt = 58556592396343L
    result.meta[decodeString(991707856, 991704067, stringSalt.toInt())]?.let { metaDataEntry: JsonElement ->
      val clock: CompressedVectorClock = Json.decodeFromJsonElement(clockSerializer, metaDataEntry) ?: return
      log.trace {
        val transactor: Transactor? = coroutineContext[Transactor]
        decodeString(991707859, -991712189, stringSalt.toInt()) + transactor +
          decodeString(991707858, -991715982, stringSalt.toInt()) + clock
      }
      // Only a clock timeout is caught; it is logged with the call's displayName and rethrown as
      // RpcCausalityTimeout with the original as cause, and any other exception from await
      // propagates unchanged.
      try {
        clock.await()
      } catch (t: TimedOutWaitingForClockException) {
        log.warn(t) { displayName + decodeString(991707869, -991700088, stringSalt.toInt()) }
        throw RpcCausalityTimeout(decodeString(991707868, -991695778, stringSalt.toInt()), t)
      }
    }
  }

  /**
   * Two chunks fill one ten-slot array; the second chunk starts at the index returned by the
   * first, so entries from both chunks sit in a single table.
   */
  private fun unpackStrings(): Array<String?> {
    val strings = arrayOfNulls<String>(10)
    val count = unpackChunk("", '/'.code, 73, strings, 0)
    unpackChunk("", 0x1d, 76, strings, count)
    return strings
  }

  // a chunk is a run of entries, each but the first prefixed by its length as a char
  private fun unpackChunk(packed: String, firstLength: Int, key: Int, target: Array<String?>, start: Int): Int {
    var count = start
    var length = firstLength
    var offset = 0
    while (true) {
      val chars = packed.substring(offset, offset + length).toCharArray()
      for (index in chars.indices) {
        val mask = when (index % 7) {
          0 -> 123
          1 -> 33
          2 -> 14
          3 -> 21
          4 -> 23
          5 -> 27
          else -> 63
        }
        chars[index] = (chars[index].code xor (key xor mask)).toChar()
      }
      target[count++] = String(chars).intern()
      offset += length
      // The loop ends only when offset reaches the end of packed, so the lengths must sum exactly
      // to its size.
      if (offset >= packed.length) {
        return count
      }
      length = packed[offset].code
      offset++
    }
  }

  // decodes one entry of the string table and caches the result
  private fun decodeString(id: Int, seed: Int, salt: Int): String {
    // The slot is the low 16 bits of the three values XORed together; it must land in 0..9, or the
    // array access throws.
    val slot = (id xor salt xor 0xffffdae2.toInt()) and 0xffff
    if (decodedStrings[slot] == null) {
      val chars = encodedStrings[slot]!!.toCharArray()
      // The first char's low byte selects a shift from a 256-entry table; that char is still
      // decoded with the rest below.
      val shift = when (chars[0].code and 0xff) {
        0 -> 91
        1 -> 218
        2 -> 221
        3 -> 210
        4 -> 18
        5 -> 208
        6 -> 38
        7 -> 144
        8 -> 102
        9 -> 101
        10 -> 211
        11 -> 139
        12 -> 40
        13 -> 207
        14 -> 14
        15 -> 8
        16 -> 172
        17 -> 232
        18 -> 5
        19 -> 224
        20 -> 173
        21 -> 242
        22 -> 204
        23 -> 95
        24 -> 27
        25 -> 57
        26 -> 250
        27 -> 154
        28 -> 23
        29 -> 113
        30 -> 48
        31 -> 131
        32 -> 182
        33 -> 217
        34 -> 209
        35 -> 73
        36 -> 58
        37 -> 122
        38 -> 13
        39 -> 225
        40 -> 110
        41 -> 159
        42 -> 76
        43 -> 118
        44 -> 108
        45 -> 35
        46 -> 141
        47 -> 34
        48 -> 106
        49 -> 176
        50 -> 171
        51 -> 252
        52 -> 177
        53 -> 187
        54 -> 112
        55 -> 188
        56 -> 80
        57 -> 239
        58 -> 54
        59 -> 77
        60 -> 107
        61 -> 22
        62 -> 92
        63 -> 114
        64 -> 55
        65 -> 50
        66 -> 219
        67 -> 130
        68 -> 214
        69 -> 163
        70 -> 1
        71 -> 244
        72 -> 125
        73 -> 190
        74 -> 7
        75 -> 191
        76 -> 198
        77 -> 59
        78 -> 120
        79 -> 99
        80 -> 69
        81 -> 6
        82 -> 46
        83 -> 145
        84 -> 49
        85 -> 153
        86 -> 234
        87 -> 67
        88 -> 124
        89 -> 119
        90 -> 12
        91 -> 9
        92 -> 179
        93 -> 216
        94 -> 116
        95 -> 151
        96 -> 229
        97 -> 63
        98 -> 17
        99 -> 79
        100 -> 248
        101 -> 228
        102 -> 140
        103 -> 68
        104 -> 136
        105 -> 10
        106 -> 251
        107 -> 103
        108 -> 220
        109 -> 126
        110 -> 20
        111 -> 222
        112 -> 236
        113 -> 169
        114 -> 249
        115 -> 135
        116 -> 39
        117 -> 180
        118 -> 254
        119 -> 127
        120 -> 199
        121 -> 53
        122 -> 235
        123 -> 75
        124 -> 41
        125 -> 36
        126 -> 200
        127 -> 94
        128 -> 44
        129 -> 146
        130 -> 183
        131 -> 16
        132 -> 86
        133 -> 123
        134 -> 230
        135 -> 233
        136 -> 121
        137 -> 98
        138 -> 100
        139 -> 175
        140 -> 246
        141 -> 28
        142 -> 226
        143 -> 129
        144 -> 150
        145 -> 81
        146 -> 31
        147 -> 26
        148 -> 24
        149 -> 83
        150 -> 194
        151 -> 60
        152 -> 93
        153 -> 84
        154 -> 149
        155 -> 29
        156 -> 241
        157 -> 43
        158 -> 37
        159 -> 193
        160 -> 162
        161 -> 97
        162 -> 148
        163 -> 237
        164 -> 203
        165 -> 174
        166 -> 25
        167 -> 184
        168 -> 133
        169 -> 85
        170 -> 206
        171 -> 3
        172 -> 205
        173 -> 245
        174 -> 0
        175 -> 78
        176 -> 89
        177 -> 147
        178 -> 117
        179 -> 143
        180 -> 72
        181 -> 21
        182 -> 82
        183 -> 137
        184 -> 11
        185 -> 128
        186 -> 247
        187 -> 88
        188 -> 186
        189 -> 181
        190 -> 178
        191 -> 196
        192 -> 168
        193 -> 166
        194 -> 45
        195 -> 4
        196 -> 157
        197 -> 195
        198 -> 66
        199 -> 132
        200 -> 238
        201 -> 33
        202 -> 192
        203 -> 138
        204 -> 201
        205 -> 90
        206 -> 32
        207 -> 51
        208 -> 167
        209 -> 215
        210 -> 115
        211 -> 161
        212 -> 2
        213 -> 213
        214 -> 231
        215 -> 105
        216 -> 152
        217 -> 165
        218 -> 65
        219 -> 19
        220 -> 74
        221 -> 15
        222 -> 170
        223 -> 158
        224 -> 134
        225 -> 142
        226 -> 109
        227 -> 223
        228 -> 253
        229 -> 52
        230 -> 160
        231 -> 61
        232 -> 96
        233 -> 111
        234 -> 243
        235 -> 212
        236 -> 42
        237 -> 197
        238 -> 240
        239 -> 155
        240 -> 255
        241 -> 64
        242 -> 185
        243 -> 156
        244 -> 70
        245 -> 62
        246 -> 56
        247 -> 47
        248 -> 87
        249 -> 164
        250 -> 189
        251 -> 71
        252 -> 227
        253 -> 30
        254 -> 104
        else -> 202
      }
      // The even-position key starts from the low byte of seed xor salt and the odd-position key
      // from the next byte, each minus shift and wrapped into 0..255; a low byte of 10 with shift
      // 30 gives -20 + 256 = 236.
      val mixed = seed xor salt
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) {
        evenKey += 256
      }
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) {
        oddKey += 256
      }
      for (index in chars.indices) {
        if (index % 2 == 0) {
          chars[index] = (chars[index].code xor evenKey).toChar()
          // The key is rotated right by 3 within 8 bits, then mixed with the decoded char, so each
          // char depends on all earlier chars of the same parity. For example, key 1 rotates to 32
          // before the XOR.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[index].code) and 0xff
        }
        else {
          chars[index] = (chars[index].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[index].code) and 0xff
        }
      }
      // The slot is written once here and served from the cache on later calls, which is why the
      // non-null assertion below holds.
      decodedStrings[slot] = String(chars).intern()
    }
    return decodedStrings[slot]!!
  }
}
