/*
 * Runs a periodic keep-alive loop for a TURN client. invoke sets the client's keep-alive flag,
 * then on each pass waits refreshDelay and calls checkAllocation, which refreshes the active
 * allocation and re-binds any channel that reports it needs a refresh. The loop stops when the
 * given lifetime is no longer alive, or when the coroutine is cancelled or interrupted. Any other
 * throwable also ends it after being logged. Log texts come from a companion table that is
 * unpacked when the companion is initialized and decoded one entry at a time, with each result
 * cached.
 */
package com.jetbrains.rd.platform.codeWithMe.network.turn

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rd.util.lifetime.isNotAlive
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import org.ice4j.Transport
import org.ice4j.TransportAddress
import java.util.concurrent.CancellationException

/**
 * Holds the client to maintain, the lifetime that bounds the loop, and refreshDelay, the pause
 * passed to delay before each check, which delay takes in milliseconds.
 */
internal class TurnClientKeepAlive(
  private val turnClient: TurnClient,
  private val lifetime: Lifetime,
  private val refreshDelay: Long
) {

  // Refreshes the active allocation and its channel bindings every refreshDelay until the lifetime ends
  suspend operator fun invoke(scope: CoroutineScope) {
    // The flag is set before the first log or delay, and nothing in this class sets it back to
    // false.
    turnClient.isKeepAliveThreadRunning.set(true)
    TurnClient.logger.info(decryptString(-1341430967, -1341453435, KEY.toInt()))
    try {
      while (true) {
        // The lifetime is checked before the sleep, so if it ends during a delay, one more
        // checkAllocation still runs before the next pass notices and breaks out.
        if (!lifetime.isAlive) {
          TurnClient.logger.info(decryptString(-1341430976, -1341451149, KEY.toInt()))
          break
        }
        // delay suspends rather than blocking, and throws CancellationException if the coroutine
        // is cancelled, which the handler below catches; with refreshDelay of 30000 the first
        // check runs 30 seconds after start.
        delay(refreshDelay)
        checkAllocation()
      }
    }
    catch (e: InterruptedException) {
      // Interruption and cancellation both end the loop with an info log rather than an error, and
      // neither is rethrown, so invoke returns normally to its caller.
      TurnClient.logger.info(decryptString(-1341430973, -1341435480, KEY.toInt()))
    }
    catch (e: CancellationException) {
      TurnClient.logger.info(decryptString(-1341430974, -1341442572, KEY.toInt()))
    }
    catch (e: Throwable) {
      // Failures from the refresh and bind calls are caught inside checkAllocation and do not
      // reach here; those passes simply end and the loop keeps running.
      TurnClient.logger.error(decryptString(-1341430971, 1341456241, KEY.toInt()) + e.message, e)
    }
  }

  /**
   * Performs one keep-alive pass. It reads the active allocation once and skips the pass if there
   * is none or its lifetime has ended. Otherwise it refreshes the allocation when needed and then
   * re-binds each channel that needs it.
   */
  private suspend fun checkAllocation() {
    // Debug lines are guarded by isDebugEnabled, so their text is only decoded and concatenated
    // when debug logging is on.
    if (TurnClient.logger.isDebugEnabled) TurnClient.logger.debug(decryptString(-1341430968, 1341445586, KEY.toInt()), null)
    // Reading into a local means the null check, lifetime check and isRefreshRequired check all
    // look at the same allocation object.
    val activeAllocation = turnClient.activeAllocationOrNull

    if (TurnClient.logger.isDebugEnabled) TurnClient.logger.debug(decryptString(-1341430965, -1341430058, KEY.toInt()) + activeAllocation?.relayedAddress, null)

    // A missing allocation is not treated as an error: the pass returns and the next tick tries
    // again.
    if (activeAllocation == null) {
      TurnClient.logger.info(decryptString(-1341430966, -1341442661, KEY.toInt()))
      return
    }

    // This is the allocation's own lifetime, separate from the keep-alive lifetime; an ended
    // allocation is skipped, but the loop itself keeps running.
    if (activeAllocation.lifetime.isNotAlive) {
      TurnClient.logger.info(decryptString(-1341430963, -1341453462, KEY.toInt()))
      return
    }

    try {
      // The allocation refresh runs before channel rebinding, so if it throws, no channel is
      // re-bound in this pass.
      if (activeAllocation.isRefreshRequired) {
        turnClient.refreshAllocation()
      }

      if (TurnClient.logger.isDebugEnabled) TurnClient.logger.debug(decryptString(-1341430964, -1341426149, KEY.toInt()), null)
      // Each channel whose isRefreshRequired is true is re-bound with its channel number and peer
      // address over UDP; if one bind throws, the remaining channels wait until the next pass.
      turnClient.socket.peersByChannel.values.forEach { channel ->
        if (channel.isRefreshRequired) {
          turnClient.channelBind(channel.channelNumber, TransportAddress(channel.peerAddress, Transport.UDP))
        }
      }
    }
    catch (e: TurnError) {
      // TurnError gets its own log message, but it is swallowed just like the general Throwable
      // case below.
      TurnClient.logger.error(decryptString(-1341430962, 1341429906, KEY.toInt()) + e.message, e)
    }
    catch (e: Throwable) {
      TurnClient.logger.error(decryptString(-1341430975, -1341430780, KEY.toInt()) + e.message, e)
    }
  }

  companion object {
    /**
     * Each call site narrows KEY with toInt(), so only its low 32 bits reach decryptString.
     */
    private const val KEY = 134425227872305L

    /**
     * Filled once when the companion is initialized; decryptString indexes into it by slot.
     */
    private val encryptedStrings: Array<String?> = decodeStringTable()

    /**
     * Per-slot cache filled lazily by decryptString, with the same 14 slots as the table.
     */
    private val decryptedStrings: Array<String?> = arrayOfNulls(14)

    // Unpacks two blobs of length-prefixed segments; the first segment of each blob has a fixed length
    private fun decodeStringTable(): Array<String?> {
      // count advances once per segment across both blobs, so together they must hold at most 14
      // segments to fit the table.
      val table = arrayOfNulls<String>(14)
      var count = 0
      // Each triple holds a blob, the length of its first segment, and a per-blob key that is
      // combined with a repeating 7-step mask.
      for ((blob, firstLength, key) in listOf(Triple("", 56, 102), Triple("", 61, 47))) {
        var offset = 0
        var length = firstLength
        while (true) {
          // After each segment, the next char of the blob is read as the following segment's
          // length. For example, a first length of 56 moves offset to 56, the char there gives
          // length L, and the next segment spans 57 to 57+L.
          val chars = blob.substring(offset, offset + length).toCharArray()
          var j = 0
          // do-while runs its body at least once, so every segment must be non-empty or chars[0]
          // is out of range.
          do {
            // The mask is picked by j mod 7; for example, j = 9 uses the entry for 2. It is XORed
            // with the blob key before being applied to the char.
            val mask = when (j % 7) {
              0 -> 104
              1 -> 25
              2 -> 123
              3 -> 56
              4 -> 75
              5 -> 93
              else -> 66
            }
            chars[j] = (chars[j].code xor (key xor mask)).toChar()
            j++
          } while (j < chars.size)
          // intern() lets equal decoded segments share one String instance.
          table[count++] = String(chars).intern()
          offset += length
          if (offset >= blob.length) break
          length = blob[offset].code
          offset++
        }
      }
      return table
    }

    // Decodes the table entry selected by id and caches the result
    private fun decryptString(id: Int, seed: Int, key: Int): String {
      // The slot is the low 16 bits of id XOR key XOR a constant, so each call site's id selects
      // its own entry; the result must fall within 0..13.
      val index = (id xor key xor -0x5488) and 0xffff
      if (decryptedStrings[index] == null) {
        val encrypted = encryptedStrings[index]!!
        val chars = encrypted.toCharArray()
        // The low byte of the entry's first char selects a starting offset from a fixed 256-entry
        // lookup.
        val offset = when (chars[0].code and 0xff) {
          0 -> 5
          1 -> 163
          2 -> 165
          3 -> 117
          4 -> 191
          5 -> 182
          6 -> 28
          7 -> 15
          8 -> 215
          9 -> 56
          10 -> 98
          11 -> 235
          12 -> 189
          13 -> 138
          14 -> 22
          15 -> 186
          16 -> 151
          17 -> 53
          18 -> 67
          19 -> 86
          20 -> 41
          21 -> 242
          22 -> 226
          23 -> 102
          24 -> 36
          25 -> 142
          26 -> 244
          27 -> 72
          28 -> 34
          29 -> 29
          30 -> 127
          31 -> 123
          32 -> 231
          33 -> 169
          34 -> 97
          35 -> 63
          36 -> 82
          37 -> 177
          38 -> 198
          39 -> 65
          40 -> 48
          41 -> 111
          42 -> 105
          43 -> 238
          44 -> 100
          45 -> 57
          46 -> 166
          47 -> 240
          48 -> 126
          49 -> 52
          50 -> 114
          51 -> 192
          52 -> 85
          53 -> 205
          54 -> 249
          55 -> 64
          56 -> 6
          57 -> 232
          58 -> 236
          59 -> 110
          60 -> 167
          61 -> 154
          62 -> 255
          63 -> 90
          64 -> 147
          65 -> 35
          66 -> 91
          67 -> 224
          68 -> 254
          69 -> 164
          70 -> 2
          71 -> 45
          72 -> 58
          73 -> 195
          74 -> 251
          75 -> 173
          76 -> 104
          77 -> 143
          78 -> 38
          79 -> 222
          80 -> 130
          81 -> 233
          82 -> 10
          83 -> 60
          84 -> 120
          85 -> 227
          86 -> 129
          87 -> 83
          88 -> 87
          89 -> 134
          90 -> 250
          91 -> 153
          92 -> 183
          93 -> 194
          94 -> 206
          95 -> 30
          96 -> 103
          97 -> 252
          98 -> 200
          99 -> 96
          100 -> 11
          101 -> 141
          102 -> 18
          103 -> 241
          104 -> 68
          105 -> 50
          106 -> 115
          107 -> 3
          108 -> 156
          109 -> 122
          110 -> 204
          111 -> 76
          112 -> 174
          113 -> 47
          114 -> 94
          115 -> 210
          116 -> 71
          117 -> 229
          118 -> 137
          119 -> 216
          120 -> 62
          121 -> 69
          122 -> 218
          123 -> 119
          124 -> 101
          125 -> 23
          126 -> 245
          127 -> 159
          128 -> 19
          129 -> 74
          130 -> 20
          131 -> 220
          132 -> 234
          133 -> 152
          134 -> 43
          135 -> 181
          136 -> 125
          137 -> 187
          138 -> 146
          139 -> 248
          140 -> 80
          141 -> 219
          142 -> 24
          143 -> 178
          144 -> 70
          145 -> 116
          146 -> 16
          147 -> 180
          148 -> 221
          149 -> 149
          150 -> 158
          151 -> 207
          152 -> 172
          153 -> 121
          154 -> 214
          155 -> 202
          156 -> 113
          157 -> 108
          158 -> 179
          159 -> 168
          160 -> 54
          161 -> 199
          162 -> 190
          163 -> 148
          164 -> 239
          165 -> 112
          166 -> 75
          167 -> 230
          168 -> 73
          169 -> 145
          170 -> 208
          171 -> 139
          172 -> 42
          173 -> 201
          174 -> 128
          175 -> 155
          176 -> 81
          177 -> 88
          178 -> 203
          179 -> 228
          180 -> 31
          181 -> 78
          182 -> 118
          183 -> 211
          184 -> 49
          185 -> 84
          186 -> 176
          187 -> 197
          188 -> 55
          189 -> 9
          190 -> 39
          191 -> 25
          192 -> 77
          193 -> 237
          194 -> 32
          195 -> 1
          196 -> 109
          197 -> 184
          198 -> 61
          199 -> 106
          200 -> 92
          201 -> 124
          202 -> 89
          203 -> 132
          204 -> 59
          205 -> 37
          206 -> 170
          207 -> 79
          208 -> 135
          209 -> 247
          210 -> 33
          211 -> 0
          212 -> 196
          213 -> 66
          214 -> 160
          215 -> 7
          216 -> 209
          217 -> 175
          218 -> 193
          219 -> 44
          220 -> 188
          221 -> 46
          222 -> 40
          223 -> 107
          224 -> 246
          225 -> 225
          226 -> 185
          227 -> 17
          228 -> 243
          229 -> 51
          230 -> 217
          231 -> 157
          232 -> 162
          233 -> 171
          234 -> 93
          235 -> 212
          236 -> 14
          237 -> 21
          238 -> 8
          239 -> 26
          240 -> 12
          241 -> 13
          242 -> 253
          243 -> 27
          244 -> 223
          245 -> 133
          246 -> 213
          247 -> 161
          248 -> 150
          249 -> 144
          250 -> 95
          251 -> 140
          252 -> 131
          253 -> 99
          254 -> 136
          else -> 4
        }
        // The low byte and the second byte of seed XOR key each have offset subtracted, wrapping
        // into 0..255, to seed two running keys; for example, a byte of 10 with offset 30 gives 10
        // - 30 + 256 = 236.
        val mixed = seed xor key
        var shift1 = (mixed and 0xff) - offset
        if (shift1 < 0) {
          shift1 += 256
        }
        var shift2 = ((mixed and 0xffff) ushr 8) - offset
        if (shift2 < 0) {
          shift2 += 256
        }
        // Even positions use shift1 and odd positions use shift2. After each char, that key is
        // rotated right by 3 within 8 bits and XORed with the just-decoded char, so each output
        // depends on the earlier chars of the same parity.
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor shift1).toChar()
            shift1 = (((shift1 ushr 3) or (shift1 shl 5)) xor chars[i].code) and 0xff
          }
          else {
            chars[i] = (chars[i].code xor shift2).toChar()
            shift2 = (((shift2 ushr 3) or (shift2 shl 5)) xor chars[i].code) and 0xff
          }
        }
        decryptedStrings[index] = String(chars).intern()
      }
      // The !! cannot fail here, because an empty slot was filled just above.
      return decryptedStrings[index]!!
    }
  }
}
