/*
 * Runs a suspending loop that reads frames from a FrameTransport and passes each one straight to
 * the same transport's send path, stopping when the coroutine scope goes inactive, the channel
 * closes or a read returns null. Every throwable from the loop is caught and logged; only one
 * whose message passes the marker check reaches sendErrorOf, and only non-IOException ones also
 * reach logger.error. Afterwards the channel and two header buffers are closed in separate steps.
 * Log texts come from a companion table that init unpacks once at class load and decode turns into
 * strings on demand, caching each result.
 */
package com.jetbrains.rd.platform.codeWithMe.channel

import java.io.IOException
import java.nio.channels.ClosedByInterruptException
import java.nio.channels.ClosedChannelException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import tlschannel.NeedsReadException

/**
 * Holds only the transport; every channel access goes through FrameTransport's static helpers with
 * that transport as argument.
 */
internal class ReadLoop(private val transport: FrameTransport) {
    /** Reads frames from the transport's channel and forwards them until the scope or the channel is closed. */
    suspend fun readFrames(scope: CoroutineScope) {
        // The Long is truncated by toInt() at each decode call and passed as skip, so it feeds
        // both the table index and the XOR keys.
        val stringKey = 118832920938528L

        FrameTransport.logger.info("${transport.name}${decode(234222090 - 24049, -234222090 - -13998, stringKey.toInt())}")

        try {
            // Both conditions are checked before each read, not during one; a read already in
            // progress ends only by what it returns or throws.
            while (scope.isActive && FrameTransport.getChannel(transport).isOpen) {
                val frame = FrameTransport.readFrameOf(transport)

                // A null frame counts as end of input: it is logged and the loop stops without any
                // error report, going straight to cleanup.
                if (frame == null) {
                    FrameTransport.logger.info("${transport.name}${decode(234222090 - 24050, -234222090 - -19252, stringKey.toInt())}")
                    break
                }

                // Each frame is passed on before the next read, so frames keep their read order
                // and the loop holds at most one at a time.
                FrameTransport.sendFrameOf(transport, frame)
            }
        } catch (e: CancellationException) {
            // Cancellation is caught and only logged, so readFrames returns normally instead of
            // rethrowing it, and the cleanup below still runs.
            FrameTransport.logger.info("${transport.name}${decode(234222090 - 24047, -234222090 - -15321, stringKey.toInt())}")
        } catch (e: ClosedByInterruptException) {
            // In java.nio ClosedByInterruptException is a subclass of ClosedChannelException, so
            // this clause must stay above that one or it would never be reached.
            FrameTransport.logger.info("${transport.name}${decode(234222090 - 24048, -234222090 - -28027, stringKey.toInt())}")
        } catch (e: InterruptedException) {
            FrameTransport.logger.info("${transport.name}${decode(234222090 - 24045, 234222090 - 27429, stringKey.toInt())}")
        } catch (e: ClosedChannelException) {
            FrameTransport.logger.info("${transport.name}${decode(234222090 - 24046, 234222090 - 19610, stringKey.toInt())}")
        } catch (e: NeedsReadException) {
            // Like the clauses above, this exception ends the loop with one info line and no
            // retry.
            FrameTransport.logger.info("${transport.name}${decode(234222090 - 24043, -234222090 - -13028, stringKey.toInt())}")
        } catch (e: Throwable) {
            // The message may be null; it is still appended to the info line, but a null message
            // keeps the error from being reported further.
            val message = e.message
            FrameTransport.logger.info("${transport.name}${decode(234222090 - 24044, -234222090 - -11727, stringKey.toInt())}$message")
            // Only errors with a message that lacks the marker text are reported
            val shouldReport = message != null && !message.contains(decode(234222090 - 24057, -234222090 - -20943, stringKey.toInt()))

            if (shouldReport) {
                // IOExceptions skip logger.error and get only the info line, yet they are still
                // passed to sendErrorOf.
                if (e !is IOException) {
                    FrameTransport.logger.error("${transport.name}${decode(234222090 - 24058, -234222090 - -25362, stringKey.toInt())}$message", e)
                }
                FrameTransport.logger.info("${transport.name}${decode(234222090 - 24055, -234222090 - -8066, stringKey.toInt())}$message")
                // Reached only when shouldReport holds; filtered errors end the loop with just the
                // first info line.
                FrameTransport.sendErrorOf(transport, e)
            }
        }

        try {
            // Logs the channel's hashCode and open state before closing, so the log shows whether
            // the loop ended on a channel that was already closed.
            FrameTransport.logger.info("${transport.name}${decode(234222090 - 24056, 234222090 - 6573, stringKey.toInt())}${FrameTransport.getChannel(transport).hashCode()}${decode(234222090 - 24053, 234222090 - 21539, stringKey.toInt())}${FrameTransport.getChannel(transport).isOpen}")
            // Runs after every exit from the loop, since all throwables there are caught; each
            // cleanup step has its own try so a failure does not skip the next.
            FrameTransport.getChannel(transport).close()
        } catch (e: Throwable) {
            // Intentional
        }

        try {
            FrameTransport.logger.info("${transport.name}${decode(234222090 - 24054, -234222090 - -14659, stringKey.toInt())}")
            // The buffer returned by createHeaderBuffer() is closed at once; a throwable from
            // either call is swallowed.
            FrameTransport.getFrameChannel(transport).createHeaderBuffer().close()
        } catch (e: Throwable) {
            // Intentional
        }

        try {
            FrameTransport.logger.info("${transport.name}${decode(234222090 - 24051, -234222090 - -1758, stringKey.toInt())}")
            // Same pattern for the error channel; it runs even if both earlier steps threw.
            FrameTransport.getErrorChannel(transport).createHeaderBuffer().close()
        } catch (e: Throwable) {
            // Intentional
        }
    }

    companion object {
        /**
         * Filled by decode on first use of each index; sized to match encodedStrings.
         */
        private lateinit var decodedStrings: Array<String?>
        /**
         * Set once by init; decode reads entries and never writes them.
         */
        private lateinit var encodedStrings: Array<String?>

        init {
            // Room for 16 entries; both blocks together must not unpack more chunks than that, or
            // strings[count++] goes out of bounds.
            val strings = arrayOfNulls<String>(16)
            var count = 0
            var source = ""
            var length = source.length
            // The first chunk's length is preset; every later length is read from the char in
            // front of its chunk.
            var chunkLength = '+'.code
            // Starts at -1 so the offset++ at the top of the loop lands on 0, the first chunk's
            // first char.
            var offset = -1
            var key = 9
            var secondBlock = false

            // Split the packed sources into length-prefixed chunks and undo the XOR on each one
            while (true) {
                // Steps over a length char: a 5-char chunk starting at 5 leaves offset at 10 after
                // offset += chunkLength, that char is read as the next length, and this increment
                // moves to 11.
                offset++
                val chars = source.substring(offset, offset + chunkLength).toCharArray()
                var index = 0
                do {
                    // The mask cycles by position modulo 7, so chars 0 and 7 of a chunk share a
                    // mask.
                    val mask = when (index % 7) {
                        0 -> 74
                        1 -> 12
                        2 -> 107
                        3 -> 51
                        4 -> 67
                        5 -> 82
                        else -> 109
                    }
                    chars[index] = (chars[index].code xor (key xor mask)).toChar()
                    index++
                } while (index < chars.size)
                // count runs across both blocks, so the second block's entries follow the first
                // block's in the table.
                strings[count++] = String(chars).intern()

                offset += chunkLength
                // Chars remain in this block, so the char at offset gives the next chunk's length.
                if (offset < length) {
                    chunkLength = source[offset].code
                    continue
                }
                // Stops after the second block; after the first, the state below restarts with the
                // second block's own preset length and key.
                if (secondBlock) {
                    break
                }
                source = ""
                length = source.length
                chunkLength = '3'.code
                offset = -1
                key = 100
                secondBlock = true
            }

            encodedStrings = strings
            decodedStrings = arrayOfNulls(16)
        }

        // Decodes a string of the table once and caches the result
        private fun decode(id: Int, seed: Int, skip: Int): String {
            // Keeps the low 16 bits of id xor skip xor the constant; the result must fall in 0..15
            // or the array access throws.
            val index = (id xor skip xor 0xffffdc39.toInt()) and 0xffff

            // Only the first request for an index decodes; later ones return the cached string.
            if (decodedStrings[index] == null) {
                val chars = encodedStrings[index]!!.toCharArray()
                // The first char's low byte selects a shift from this table; that char is itself
                // decoded below like the rest.
                val shift = when (chars[0].code and 0xff) {
                    0 -> 149
                    1 -> 25
                    2 -> 151
                    3 -> 3
                    4 -> 111
                    5 -> 215
                    6 -> 171
                    7 -> 113
                    8 -> 80
                    9 -> 19
                    0x0A -> 121
                    0x0B -> 38
                    0x0C -> 18
                    0x0D -> 195
                    0x0E -> 186
                    0x0F -> 14
                    0x10 -> 228
                    0x11 -> 208
                    0x12 -> 183
                    0x13 -> 181
                    0x14 -> 73
                    0x15 -> 88
                    0x16 -> 99
                    0x17 -> 62
                    0x18 -> 130
                    0x19 -> 15
                    0x1A -> 213
                    0x1B -> 72
                    0x1C -> 4
                    0x1D -> 37
                    0x1E -> 35
                    0x1F -> 201
                    0x20 -> 115
                    0x21 -> 86
                    0x22 -> 108
                    0x23 -> 220
                    0x24 -> 21
                    0x25 -> 145
                    0x26 -> 116
                    0x27 -> 132
                    0x28 -> 131
                    0x29 -> 169
                    0x2A -> 184
                    0x2B -> 148
                    0x2C -> 120
                    0x2D -> 49
                    0x2E -> 222
                    0x2F -> 103
                    0x30 -> 107
                    0x31 -> 23
                    0x32 -> 207
                    0x33 -> 70
                    0x34 -> 158
                    0x35 -> 60
                    0x36 -> 197
                    0x37 -> 172
                    0x38 -> 247
                    0x39 -> 110
                    0x3A -> 193
                    0x3B -> 239
                    0x3C -> 67
                    0x3D -> 79
                    0x3E -> 119
                    0x3F -> 47
                    0x40 -> 157
                    0x41 -> 28
                    0x42 -> 122
                    0x43 -> 29
                    0x44 -> 61
                    0x45 -> 155
                    0x46 -> 95
                    0x47 -> 141
                    0x48 -> 105
                    0x49 -> 233
                    0x4A -> 188
                    0x4B -> 174
                    0x4C -> 161
                    0x4D -> 187
                    0x4E -> 134
                    0x4F -> 237
                    0x50 -> 180
                    0x51 -> 58
                    0x52 -> 241
                    0x53 -> 82
                    0x54 -> 218
                    0x55 -> 41
                    0x56 -> 34
                    0x57 -> 59
                    0x58 -> 154
                    0x59 -> 46
                    0x5A -> 231
                    0x5B -> 135
                    0x5C -> 243
                    0x5D -> 232
                    0x5E -> 76
                    0x5F -> 123
                    0x60 -> 77
                    0x61 -> 133
                    0x62 -> 20
                    0x63 -> 227
                    0x64 -> 53
                    0x65 -> 45
                    0x66 -> 55
                    0x67 -> 9
                    0x68 -> 226
                    0x69 -> 234
                    0x6A -> 162
                    0x6B -> 54
                    0x6C -> 192
                    0x6D -> 102
                    0x6E -> 12
                    0x6F -> 164
                    0x70 -> 8
                    0x71 -> 248
                    0x72 -> 168
                    0x73 -> 56
                    0x74 -> 69
                    0x75 -> 210
                    0x76 -> 2
                    0x77 -> 140
                    0x78 -> 118
                    0x79 -> 139
                    0x7A -> 85
                    0x7B -> 13
                    0x7C -> 81
                    0x7D -> 255
                    0x7E -> 177
                    0x7F -> 252
                    0x80 -> 40
                    0x81 -> 175
                    0x82 -> 63
                    0x83 -> 253
                    0x84 -> 66
                    0x85 -> 94
                    0x86 -> 17
                    0x87 -> 75
                    0x88 -> 92
                    0x89 -> 24
                    0x8A -> 126
                    0x8B -> 204
                    0x8C -> 128
                    0x8D -> 96
                    0x8E -> 22
                    0x8F -> 244
                    0x90 -> 196
                    0x91 -> 127
                    0x92 -> 98
                    0x93 -> 163
                    0x94 -> 189
                    0x95 -> 65
                    0x96 -> 109
                    0x97 -> 101
                    0x98 -> 114
                    0x99 -> 51
                    0x9A -> 39
                    0x9B -> 249
                    0x9C -> 159
                    0x9D -> 236
                    0x9E -> 225
                    0x9F -> 150
                    0xA0 -> 137
                    0xA1 -> 100
                    0xA2 -> 90
                    0xA3 -> 240
                    0xA4 -> 104
                    0xA5 -> 238
                    0xA6 -> 16
                    0xA7 -> 43
                    0xA8 -> 160
                    0xA9 -> 235
                    0xAA -> 87
                    0xAB -> 166
                    0xAC -> 146
                    0xAD -> 245
                    0xAE -> 203
                    0xAF -> 64
                    0xB0 -> 5
                    0xB1 -> 142
                    0xB2 -> 68
                    0xB3 -> 190
                    0xB4 -> 125
                    0xB5 -> 254
                    0xB6 -> 194
                    0xB7 -> 176
                    0xB8 -> 152
                    0xB9 -> 57
                    0xBA -> 138
                    0xBB -> 11
                    0xBC -> 185
                    0xBD -> 112
                    0xBE -> 117
                    0xBF -> 26
                    0xC0 -> 170
                    0xC1 -> 178
                    0xC2 -> 212
                    0xC3 -> 71
                    0xC4 -> 147
                    0xC5 -> 144
                    0xC6 -> 216
                    0xC7 -> 199
                    0xC8 -> 124
                    0xC9 -> 224
                    0xCA -> 31
                    0xCB -> 50
                    0xCC -> 230
                    0xCD -> 1
                    0xCE -> 52
                    0xCF -> 0
                    0xD0 -> 30
                    0xD1 -> 182
                    0xD2 -> 42
                    0xD3 -> 136
                    0xD4 -> 202
                    0xD5 -> 48
                    0xD6 -> 6
                    0xD7 -> 91
                    0xD8 -> 129
                    0xD9 -> 251
                    0xDA -> 198
                    0xDB -> 242
                    0xDC -> 78
                    0xDD -> 223
                    0xDE -> 211
                    0xDF -> 206
                    0xE0 -> 167
                    0xE1 -> 143
                    0xE2 -> 7
                    0xE3 -> 165
                    0xE4 -> 44
                    0xE5 -> 156
                    0xE6 -> 89
                    0xE7 -> 209
                    0xE8 -> 221
                    0xE9 -> 219
                    0xEA -> 93
                    0xEB -> 217
                    0xEC -> 97
                    0xED -> 173
                    0xEE -> 106
                    0xEF -> 191
                    0xF0 -> 250
                    0xF1 -> 179
                    0xF2 -> 83
                    0xF3 -> 229
                    0xF4 -> 246
                    0xF5 -> 74
                    0xF6 -> 205
                    0xF7 -> 36
                    0xF8 -> 214
                    0xF9 -> 200
                    0xFA -> 32
                    0xFB -> 27
                    0xFC -> 153
                    0xFD -> 33
                    0xFE -> 10
                    else -> 84
                }

                // Both starting keys come from seed xor skip: its low byte for even positions, its
                // next byte for odd positions.
                val mixed = seed xor skip
                // Subtracting the shift can go below zero; adding 256 wraps it into 0..255, e.g.
                // low byte 10 with shift 20 gives -10, then 246.
                var evenKey = (mixed and 0xff) - shift
                if (evenKey < 0) {
                    evenKey += 256
                }
                // Masking to 16 bits then ushr 8 takes bits 8..15, with the same wraparound as the
                // even key.
                var oddKey = ((mixed and 0xffff) ushr 8) - shift
                if (oddKey < 0) {
                    oddKey += 256
                }

                // Even and odd positions keep separate running keys, so each key depends only on
                // the chars already decoded in its own lane.
                for (position in chars.indices) {
                    if (position % 2 == 0) {
                        chars[position] = (chars[position].code xor evenKey).toChar()
                        // Rotates the key right by 3 within 8 bits, then mixes in the char just
                        // decoded: key 0x01 rotates to 0x20, and decoded char 0x41 then gives
                        // 0x61.
                        evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[position].code) and 0xff
                    } else {
                        chars[position] = (chars[position].code xor oddKey).toChar()
                        oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[position].code) and 0xff
                    }
                }
                // intern() returns the pooled instance, so equal decoded texts share one String.
                decodedStrings[index] = String(chars).intern()
            }

            // Non-null here because the branch above fills a missing entry before this return.
            return decodedStrings[index]!!
        }
    }
}
