/*
 * Holds a thread-safe list of remote targets and, on request, races all of them to produce one
 * connected session. createTransport launches one coroutine per registered target. Each coroutine
 * creates a transport, sends a confirm frame built from the session's handshake data, then waits
 * for the first incoming packet and succeeds only if that packet is a confirmed frame. The first
 * success completes a shared future, while each failure or exception bumps a shared counter
 * through onCreatorFinished, which fails the future once the count reaches the number of targets.
 * The caller waits on that future under a configured timeout, and the log texts come from a table
 * in the companion object that is decoded on first use.
 */
package com.jetbrains.rd.platform.codeWithMe.connection

import com.intellij.openapi.diagnostic.debug
import com.intellij.util.containers.ConcurrentList
import com.intellij.util.containers.ContainerUtil
import com.jetbrains.rd.platform.codeWithMe.core.ReportDispatchers
import com.jetbrains.rd.platform.codeWithMe.core.settings.ConnectionRegistry
import com.jetbrains.rd.platform.codeWithMe.support.channel.frames.ConfirmFrameFactory
import com.jetbrains.rd.platform.codeWithMe.support.channel.frames.ConfirmableFrame
import com.jetbrains.rd.platform.codeWithMe.monitor.FeatureFlags
import com.jetbrains.rd.platform.codeWithMe.support.monitor.errors.TransportException
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import java.util.concurrent.CompletableFuture
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.future.await
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

/**
 * The nested lifetime given to every creator attempt is derived from this owning lifetime, not
 * from the lifetime passed to createTransport.
 */
internal class TransportCreatorRegistry(
  private val lifetime: Lifetime
) : TransportCreators {

  /**
   * A concurrent list, so targets can be added while a connection attempt iterates its own
   * snapshot.
   */
  private val creators: ConcurrentList<RemoteTarget> = ContainerUtil.createConcurrentList()

  /**
   * Reads the companion-level counter, so the value is shared by every registry instance and
   * counts the createTransport calls that got past the empty check.
   */
  val creatorIdCount: Int  get() = creatorIdCounter.get()

  /**
   * Returns a copy, so callers cannot change the registry through the result.
   */
  override fun getCreators(): List<RemoteTarget> = creators.toList()

  override fun addCreator(creator: RemoteTarget) {
    // Duplicates are not filtered, so adding the same target twice makes it race twice and count
    // twice toward the finished total.
    creators.add(creator)
  }

  /**
   * Adds one target at a time, so a concurrent reader may see only part of the batch.
   */
  override fun addCreators(creators: List<RemoteTarget>) = creators.forEach(::addCreator)

  override fun getCreatorsByTransport(transportType: FeatureFlags): List<RemoteTarget> {
    // Matches by equality on the transport flag and returns an empty list when no target uses that
    // type.
    return creators.filter { it.transportType == transportType }
  }

  /**
   * Logs, then sends a confirm frame built from the session's handshake data over its transport;
   * createTransport calls this before waitForConnection, so the frame is sent before the reply is
   * awaited.
   */
  private fun attachTransport(creatorName: String, transportInfo: ConnectedSession) {
    // This seed is passed to every decode call in the method, so the same slot and stream keys
    // give different text under another seed.
    val stringSeed = 67376111987136L
    Log.logger.info(creatorName +
                    decode(959956680 + (-17121).toChar().code, -959956680 + -(-5380).toChar().code, stringSeed.toInt()) +
                    transportInfo.name)

    val confirmFrame = ConfirmFrameFactory.create(transportInfo.handshakeData)
    transportInfo.transport.send(confirmFrame)
  }

  private suspend fun waitForConnection(creatorName: String, transportInfo: ConnectedSession): Boolean {
    val stringSeed = 84323483208337L
    // The timeout is read from client settings on each call, so a changed setting applies to the
    // next attempt.
    val connectionTimeout = ConnectionRegistry.ClientSettings.connectionTimeout.value
    Log.logger.info(creatorName +
                    decode(390326460 - (-30715).toChar().code, 390326460 - 28770, stringSeed.toInt()) +
                    transportInfo.name +
                    decode(390326460 - (-30712).toChar().code, -390326460 - -(-13667).toChar().code, stringSeed.toInt()) +
                    connectionTimeout)

    // first() suspends until one element arrives and then stops collecting; withTimeoutOrNull
    // yields null if nothing arrives in time.
    val firstPacket = withTimeoutOrNull(connectionTimeout) {
      val flow = transportInfo.transport.incoming

      return@withTimeoutOrNull flow.first()
    }

    // Null here means the timeout expired; a flow that completes empty would make first() throw
    // NoSuchElementException instead, and that reaches the catch in createTransport.
    if (firstPacket == null) {
      Log.logger.debug {
        creatorName +
        decode(390326460 - (-30713).toChar().code, 390326460 - (-27137).toChar().code, stringSeed.toInt()) +
        connectionTimeout
      }
      return false
    }

    // Any other frame type counts as failure, not as a pending state, and the packet is logged as
    // a warning.
    if (firstPacket !is ConfirmableFrame) {
      Log.logger.warn(creatorName +
                      decode(390326460 - (-30710).toChar().code, -390326460 - -(-19916).toChar().code, stringSeed.toInt()) +
                      firstPacket)
      return false
    }

    // A confirmable frame that is not confirmed also returns false, so the caller treats it
    // exactly like a timeout.
    return firstPacket.isConfirmed
  }

  /**
   * Fails fast with TransportException when no targets are registered, before the id counter moves
   * or any coroutine starts; otherwise returns the first session that confirms, or throws
   * IllegalStateException if none confirms within transportCreationTimeout.
   */
  override suspend fun createTransport(lifetime: Lifetime): ConnectedSession {
    val stringSeed = 9891997320895L
    Log.logger.info(decode(687593220 + (-10871).toChar().code, -687593220 + -(-12571).toChar().code, stringSeed.toInt()) +
                    creators.size)
    if (creators.isEmpty())
      throw TransportException(decode(687593220 + (-10870).toChar().code, 687724290 - (-2215).toChar().code, stringSeed.toInt()))

    // Shared by all launched attempts; only the first complete or completeExceptionally call takes
    // effect, which lets the fastest successful target win.
    val connectionFuture = CompletableFuture<ConnectedSession>()

    // Nested under the registry lifetime; only onCreatorFinished terminates it, after every target
    // has failed.
    val creatorsLifetime = this@TransportCreatorRegistry.lifetime.createNested()

    // Each call takes a new id from the shared counter, e.g. the third call across all registries
    // gets id 2, which is used in log names and the failure message.
    val creatorId = creatorIdCounter.getAndIncrement()
    val creatorName = decode(687593220 + (-10869).toChar().code, 687724290 - (-9590).toChar().code, stringSeed.toInt()) +
                      creatorId

    // The caller's lifetime is used only to log its termination; it does not cancel the launched
    // attempts.
    lifetime.onTermination {
      val terminationSeed = 4455213494662L
      Log.logger.debug {
        creatorName +
        decode(1332457620 - (-11027).toChar().code, 1332457620 - (-3326).toChar().code, terminationSeed.toInt())
      }
    }

    // Counts the failed attempts of this call only; onCreatorFinished compares it with the
    // registry's target count.
    val creatorsFinishedCounter = AtomicInteger(0)

    // Iterates a snapshot, so targets added in the meantime do not join this race.
    creators.toList().forEach { creator ->
      val creatorNamePrefix = decode(687593220 + (-10884).toChar().code, 687593220 + (-193).toChar().code, stringSeed.toInt()) +
                              creator.transportType.displayName +
                              decode(687593220 + (-10883).toChar().code, 687593220 + (-10405).toChar().code, stringSeed.toInt()) +
                              creatorId

      Log.logger.debug {
        creatorNamePrefix +
        decode(687593220 + (-10882).toChar().code, 687593220 + (-6472).toChar().code, stringSeed.toInt()) +
        creator.name
      }

      // Each target runs in its own coroutine on the reporting dispatcher's scope, so the loop
      // returns at once and the attempts run concurrently.
      ReportDispatchers.getInstance().coroutineScope.launch(ReportDispatchers.dispatcher) {
        try {
          // A null result means the target could not provide a transport; the attempt is counted
          // as finished without sending anything.
          val transportInfo = creator.createTransport(creatorsLifetime.lifetime)
          if (transportInfo == null) {
            onCreatorFinished(creatorsFinishedCounter, this@TransportCreatorRegistry,
                              connectionFuture, creatorName, creatorId, creatorNamePrefix, creator, creatorsLifetime)
            return@launch
          }

          attachTransport(creatorNamePrefix, transportInfo)

          // On success the future is completed and onCreatorFinished is skipped, so a success
          // never advances the failure counter.
          if (waitForConnection(creatorNamePrefix, transportInfo)) {
            connectionFuture.complete(transportInfo)
            return@launch
          }

          onCreatorFinished(creatorsFinishedCounter, this@TransportCreatorRegistry,
                            connectionFuture, creatorName, creatorId, creatorNamePrefix, creator, creatorsLifetime)
        }
        catch (e: Exception) {
          // Exceptions from creating, sending or waiting are logged and counted as a finished
          // attempt rather than propagated, so one failing target cannot abort the others.
          Log.logger.error(e)

          onCreatorFinished(creatorsFinishedCounter, this@TransportCreatorRegistry,
                            connectionFuture, creatorName, creatorId, creatorNamePrefix, creator, creatorsLifetime)
        }
      }
    }


    val timeout = ConnectionRegistry.ClientSettings.transportCreationTimeout.value
    Log.logger.info(creatorName +
                    decode(687593220 + (-10881).toChar().code, 687724290 - (-5206).toChar().code, stringSeed.toInt()) +
                    timeout +
                    decode(687593220 + (-10880).toChar().code, -687593220 + -(-21500).toChar().code, stringSeed.toInt()))

    // Null from withTimeoutOrNull becomes an IllegalStateException, while a future failed by
    // onCreatorFinished rethrows its TransportException through await.
    val connectedTransport = withTimeoutOrNull(timeout) { connectionFuture.await() }
                             ?: throw IllegalStateException(
                               decode(687593220 + (-10879).toChar().code, 687593220 + (-14058).toChar().code, stringSeed.toInt()) +
                               timeout)
    Log.logger.info(creatorName +
                    decode(687593220 + (-10878).toChar().code, 687593220 + (-15366).toChar().code, stringSeed.toInt()) +
                    connectedTransport.name)

    return connectedTransport
  }

  companion object {
    /**
     * Encoded entries in 27 slots, filled once by the init block.
     */
    private val stringTable: Array<String?>
    /**
     * Holds decoded strings, filled slot by slot by decode on first use; the slots are not
     * synchronized, so two threads may decode the same slot, and both get the same interned
     * result.
     */
    private val stringCache: Array<String?>

    init {
      // Rebuilds the encoded string table from its two packed segments.
      val table = arrayOfNulls<String>(27)
      var count = 0
      var packed = ""
      var packedLength = packed.length
      var chunkLength = 21
      var offset = -1
      var mask = 61
      var secondSegment = false
      // Offset starts at -1 and is incremented past a length character on each pass; the first
      // chunk has a fixed length of 21, and after each chunk the character following it gives the
      // next chunk's length.
      while (true) {
        offset++
        val chars = packed.substring(offset, offset + chunkLength).toCharArray()
        var position = 0
        do {
          // Each character is xored with the segment mask combined with a key that repeats every
          // seven positions, e.g. position 8 uses xorKey(1) = 56, so with mask 61 the key is 61
          // xor 56 = 5.
          chars[position] = (chars[position].code xor (mask xor xorKey(position))).toChar()
          position++
        } while (position < chars.size)
        table[count++] = String(chars).intern()
        offset += chunkLength
        if (offset < packedLength) {
          chunkLength = packed[offset].code
          continue
        }
        // When the first segment runs out, the state is reset with mask 26 for the second segment;
        // running out a second time ends the loop.
        if (secondSegment) {
          break
        }
        secondSegment = true
        packed = ""
        packedLength = packed.length
        chunkLength = 21
        offset = -1
        mask = 26
      }
      stringTable = table
      // The cache has the same size as the table, so every slot index valid in one is valid in the
      // other.
      stringCache = arrayOfNulls(27)
    }

    /**
     * Lives in the companion, so one counter is shared by all instances.
     */
    private val creatorIdCounter = AtomicInteger(0)

    private fun xorKey(position: Int): Int = when (position % 7) {
      0 -> 125
      1 -> 56
      2 -> 118
      3 -> 108
      4 -> 90
      5 -> 41
      else -> 17
    }

    // Decodes one entry of the string table on first use and caches the result.
    private fun decode(slotKey: Int, streamKey: Int, seed: Int): String {
      // The slot comes from slotKey, the seed and a constant, masked to 16 bits; callers must pass
      // values that land in 0..26, or the array access throws.
      val slot = (slotKey xor seed xor 0x2a37) and 0xffff
      if (stringCache[slot] == null) {
        val chars = stringTable[slot]!!.toCharArray()
        // The low byte of the first encoded character, passed through permute, gives a shift that
        // is subtracted from both running keys.
        val shift = permute(chars[0].code and 0xff)
        val mixed = streamKey xor seed
        // Even and odd positions use separate keys taken from the low and second bytes of
        // streamKey xor seed; a negative difference wraps into 0..255, e.g. 10 - 30 = -20 becomes
        // 236.
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        for (position in chars.indices) {
          if (position % 2 == 0) {
            chars[position] = (chars[position].code xor evenKey).toChar()
            // The key is rotated right by three bits within a byte and mixed with the just-decoded
            // character, so each character depends on all earlier ones of the same parity; e.g.
            // key 1 rotates to 32 before the xor.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[position].code) and 0xff
          }
          else {
            chars[position] = (chars[position].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[position].code) and 0xff
          }
        }
        // Interned, so repeated calls for a slot return the identical instance.
        stringCache[slot] = String(chars).intern()
      }
      return stringCache[slot]!!
    }

    /**
     * Maps a byte value to another byte value; decode masks its argument with 0xff, so the else
     * branch is reached only for 255.
     */
    private fun permute(value: Int): Int = when (value) {
      0 -> 84
      1 -> 82
      2 -> 225
      3 -> 249
      4 -> 17
      5 -> 120
      6 -> 108
      7 -> 102
      8 -> 255
      9 -> 30
      10 -> 148
      11 -> 228
      12 -> 44
      13 -> 5
      14 -> 135
      15 -> 233
      16 -> 109
      17 -> 142
      18 -> 154
      19 -> 139
      20 -> 47
      21 -> 36
      22 -> 242
      23 -> 203
      24 -> 202
      25 -> 252
      26 -> 174
      27 -> 245
      28 -> 125
      29 -> 90
      30 -> 167
      31 -> 162
      32 -> 29
      33 -> 33
      34 -> 18
      35 -> 1
      36 -> 113
      37 -> 171
      38 -> 213
      39 -> 37
      40 -> 207
      41 -> 159
      42 -> 94
      43 -> 155
      44 -> 127
      45 -> 40
      46 -> 79
      47 -> 39
      48 -> 86
      49 -> 92
      50 -> 73
      51 -> 244
      52 -> 235
      53 -> 238
      54 -> 149
      55 -> 96
      56 -> 101
      57 -> 71
      58 -> 205
      59 -> 64
      60 -> 191
      61 -> 210
      62 -> 19
      63 -> 194
      64 -> 111
      65 -> 163
      66 -> 89
      67 -> 131
      68 -> 51
      69 -> 132
      70 -> 250
      71 -> 227
      72 -> 188
      73 -> 179
      74 -> 13
      75 -> 172
      76 -> 91
      77 -> 170
      78 -> 247
      79 -> 232
      80 -> 100
      81 -> 58
      82 -> 137
      83 -> 187
      84 -> 143
      85 -> 130
      86 -> 176
      87 -> 2
      88 -> 72
      89 -> 200
      90 -> 62
      91 -> 214
      92 -> 61
      93 -> 178
      94 -> 45
      95 -> 192
      96 -> 219
      97 -> 34
      98 -> 87
      99 -> 140
      100 -> 166
      101 -> 83
      102 -> 95
      103 -> 226
      104 -> 230
      105 -> 0
      106 -> 212
      107 -> 173
      108 -> 150
      109 -> 134
      110 -> 183
      111 -> 197
      112 -> 12
      113 -> 220
      114 -> 160
      115 -> 76
      116 -> 241
      117 -> 184
      118 -> 27
      119 -> 144
      120 -> 136
      121 -> 216
      122 -> 4
      123 -> 240
      124 -> 75
      125 -> 110
      126 -> 251
      127 -> 126
      128 -> 104
      129 -> 106
      130 -> 103
      131 -> 10
      132 -> 3
      133 -> 57
      134 -> 253
      135 -> 175
      136 -> 9
      137 -> 35
      138 -> 26
      139 -> 206
      140 -> 38
      141 -> 97
      142 -> 208
      143 -> 116
      144 -> 70
      145 -> 198
      146 -> 15
      147 -> 48
      148 -> 23
      149 -> 224
      150 -> 222
      151 -> 223
      152 -> 138
      153 -> 46
      154 -> 124
      155 -> 243
      156 -> 119
      157 -> 147
      158 -> 78
      159 -> 49
      160 -> 99
      161 -> 69
      162 -> 11
      163 -> 93
      164 -> 68
      165 -> 66
      166 -> 204
      167 -> 25
      168 -> 156
      169 -> 105
      170 -> 157
      171 -> 31
      172 -> 153
      173 -> 67
      174 -> 199
      175 -> 32
      176 -> 246
      177 -> 88
      178 -> 221
      179 -> 128
      180 -> 74
      181 -> 164
      182 -> 121
      183 -> 14
      184 -> 52
      185 -> 190
      186 -> 181
      187 -> 195
      188 -> 22
      189 -> 169
      190 -> 254
      191 -> 141
      192 -> 123
      193 -> 6
      194 -> 20
      195 -> 231
      196 -> 107
      197 -> 117
      198 -> 77
      199 -> 122
      200 -> 146
      201 -> 115
      202 -> 28
      203 -> 118
      204 -> 65
      205 -> 112
      206 -> 41
      207 -> 180
      208 -> 53
      209 -> 217
      210 -> 211
      211 -> 151
      212 -> 8
      213 -> 152
      214 -> 201
      215 -> 42
      216 -> 145
      217 -> 55
      218 -> 239
      219 -> 218
      220 -> 63
      221 -> 215
      222 -> 21
      223 -> 80
      224 -> 59
      225 -> 168
      226 -> 161
      227 -> 98
      228 -> 196
      229 -> 56
      230 -> 237
      231 -> 129
      232 -> 186
      233 -> 81
      234 -> 16
      235 -> 165
      236 -> 60
      237 -> 43
      238 -> 193
      239 -> 236
      240 -> 133
      241 -> 234
      242 -> 85
      243 -> 114
      244 -> 7
      245 -> 182
      246 -> 229
      247 -> 50
      248 -> 24
      249 -> 248
      250 -> 189
      251 -> 158
      252 -> 185
      253 -> 54
      254 -> 177
      else -> 209
    }

    /**
     * Called once per failed, empty or throwing attempt; only the call that brings the count up to
     * the target count terminates the shared lifetime and fails the future.
     */
    private fun onCreatorFinished(
      creatorsFinishedCounter: AtomicInteger,
      instance: TransportCreatorRegistry,
      connectionFuture: CompletableFuture<ConnectedSession>,
      creatorName: String,
      creatorId: Int,
      creatorNamePrefix: String,
      creator: RemoteTarget,
      creatorsLifetime: LifetimeDefinition
    ) {
      val stringSeed = 130655777119430L
      Log.logger.debug {
        creatorNamePrefix +
        decode(-1423026990 - -(-24044).toChar().code, -1423026990 - -12416, stringSeed.toInt()) +
        creator.name
      }

      // The increment is atomic, so concurrent failures each get a distinct count and at most one
      // of them reaches the total.
      val finished = creatorsFinishedCounter.incrementAndGet()
  
      // Example: with three targets where the first succeeded and two failed, finished stops at 2
      // and nothing happens; if all three fail, the third call sees 3 and fails the future.
      if (finished == instance.creators.size) {
        // Terminating first ends the nested lifetime that was handed to every attempt's
        // createTransport, before the waiting caller is failed.
        creatorsLifetime.terminate(true)
        // The message combines the attempt name, the target count and the attempt id.
        connectionFuture.completeExceptionally(TransportException(
          creatorName +
          decode(-1423026990 - -(-24041).toChar().code, 1423026990 - 12601, stringSeed.toInt()) +
          instance.creators.size +
          decode(-1423026990 - -(-24042).toChar().code, 1423026990 - 16167, stringSeed.toInt()) +
          creatorId +
          decode(-1423026990 - -(-24039).toChar().code, 1423026990 - (-27206).toChar().code, stringSeed.toInt())
        ))
      }
    }
  }
}
