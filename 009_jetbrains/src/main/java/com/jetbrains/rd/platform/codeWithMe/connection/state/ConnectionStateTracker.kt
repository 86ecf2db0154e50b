/*
 * Keeps a connection state machine whose current state is the single replayed value of a shared
 * flow, seeded with NotConnected. Callers hand candidate states to publishState, which only queues
 * them. One coroutine checks each candidate against the current state and passes accepted ones on,
 * and a second coroutine hands every accepted state to the subclass's changeState. Checked states
 * are handled one at a time in arrival order. Transitions the table forbids are either logged and
 * still accepted, or thrown as an error. Logging and error messages are assembled from a cached,
 * lazily decoded string table.
 */
package com.jetbrains.rd.platform.codeWithMe.connection.state

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.debug
import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

abstract class ConnectionStateTracker(protected val scope: CoroutineScope) {
    /**
     * The replay slot always holds the latest accepted state, so first() reads the current state.
     * tryEmit succeeds here because no subscriber exists yet.
     */
    protected val mutableStateFlow: MutableSharedFlow<ConnectionStateKind> =
        MutableSharedFlow<ConnectionStateKind>(REPLAY, BUFFER_CAPACITY).apply { tryEmit(notConnected) }
    /**
     * Holds candidate states that have not been validated. Replay and buffer match the
     * accepted-state flow, so publishState rarely suspends.
     */
    private val updates: MutableSharedFlow<ConnectionStateKind> = MutableSharedFlow(REPLAY, BUFFER_CAPACITY)

    /**
     * Both flows are declared above this block, so the collectors launched here see initialized
     * fields. Moving the block above them would leave them null when the coroutines start.
     */
    init {
        // Applies published states that pass the transition check
        scope.launch {
            // Collecting sequentially means each check reads the state left by the previous emit.
            // If canTransition throws, the exception leaves this collect and ends this coroutine.
            updates.collect { newState ->
                if (canTransition(mutableStateFlow.first(), newState)) {
                    // Can suspend while the changeState collector lags and the shared buffer is
                    // full.
                    mutableStateFlow.emit(newState)
                }
            }
        }
        // Hands every accepted state to the implementation
        scope.launch {
            // On subscribe, the replay slot delivers the latest accepted state first. This is
            // normally the initial NotConnected, unless a newer state was accepted before this
            // collector started.
            mutableStateFlow.collect { state -> changeState(state) }
        }
    }


    /**
     * Prefixes the debug messages written when states are published and checked.
     */
    abstract val displayName: String

    /**
     * Called from a single collector, so a suspending implementation delays delivery of the next
     * accepted state.
     */
    abstract suspend fun changeState(state: ConnectionStateKind)

    abstract suspend fun terminate(exitCode: Int, message: String?)

    /**
     * Read-only view of the accepted states. New subscribers get the current state immediately
     * from the replay slot.
     */
    val stateFlow: SharedFlow<ConnectionStateKind>
        get() = mutableStateFlow.asSharedFlow()

    /**
     * Validation happens later on the scope. getCurrentState called right after this may still
     * return the previous state.
     */
    suspend fun publishState(state: ConnectionStateKind) {
        logger.debug { displayName + decryptString(-1714068689, -1714085128, 1714090854) + state }
        updates.emit(state)
    }

    /**
     * Does not wait for a new emission, because the replay slot is filled from construction on.
     */
    suspend fun getCurrentState(): ConnectionStateKind = mutableStateFlow.first()

    // Returns whether newValue should replace currentValue; a repeated state is skipped
    private fun canTransition(
        currentValue: ConnectionStateKind,
        newValue: ConnectionStateKind
    ): Boolean {
        logger.debug {
            displayName + decryptString(1847429978, -1847443620, -1847452912) + currentValue +
                decryptString(1847429979, -1847449125, -1847452912) + newValue + ""
        }

        // Worked cases: Connecting to Connected returns true. Connected to Connected returns
        // false, so the state is dropped. Connected to Connecting logs an error but returns true,
        // so it is still applied. Terminated to Connected throws. A NotConnected candidate throws
        // from every current state except Terminated, where rejectTerminated throws instead.
        return when (currentValue) {
            is ConnectionStateKind.NotConnected -> {
                // From NotConnected, only Connecting is accepted silently. Every other candidate
                // except NotConnected is logged as invalid but still accepted.
                when (newValue) {
                    is ConnectionStateKind.NotConnected -> rejectNotConnected(currentValue, newValue)
                    is ConnectionStateKind.Connecting -> true
                    is ConnectionStateKind.Connected -> logInvalidTransition(currentValue, newValue)
                    is ConnectionStateKind.Faulted -> logInvalidTransition(currentValue, newValue)
                    is ConnectionStateKind.Closed -> logInvalidTransition(currentValue, newValue)
                    is ConnectionStateKind.Declined -> logInvalidTransition(currentValue, newValue)
                    is ConnectionStateKind.Terminated -> logInvalidTransition(currentValue, newValue)
                }
            }

            is ConnectionStateKind.Connecting -> {
                // Connecting can move to any outcome state. A repeated Connecting is ignored.
                when (newValue) {
                    is ConnectionStateKind.NotConnected -> rejectNotConnected(currentValue, newValue)
                    is ConnectionStateKind.Connecting -> false
                    is ConnectionStateKind.Faulted -> true
                    is ConnectionStateKind.Connected -> true
                    is ConnectionStateKind.Declined -> true
                    is ConnectionStateKind.Closed -> true
                    is ConnectionStateKind.Terminated -> true
                }
            }

            is ConnectionStateKind.Connected -> {
                // Connected cannot go back to Connecting without an error log.
                when (newValue) {
                    is ConnectionStateKind.NotConnected -> rejectNotConnected(currentValue, newValue)
                    is ConnectionStateKind.Connecting -> logInvalidTransition(currentValue, newValue)
                    is ConnectionStateKind.Faulted -> true
                    is ConnectionStateKind.Connected -> false
                    is ConnectionStateKind.Declined -> true
                    is ConnectionStateKind.Closed -> true
                    is ConnectionStateKind.Terminated -> true
                }
            }

            is ConnectionStateKind.Faulted -> {
                // After a fault, only a new Connecting attempt or Terminated is accepted without
                // an error log.
                when (newValue) {
                    is ConnectionStateKind.NotConnected -> rejectNotConnected(currentValue, newValue)
                    is ConnectionStateKind.Connecting -> true
                    is ConnectionStateKind.Connected -> logInvalidTransition(currentValue, newValue)
                    is ConnectionStateKind.Faulted -> false
                    is ConnectionStateKind.Declined -> logInvalidTransition(currentValue, newValue)
                    is ConnectionStateKind.Closed -> logInvalidTransition(currentValue, newValue)
                    is ConnectionStateKind.Terminated -> true
                }
            }

            is ConnectionStateKind.Declined -> {
                // Declined behaves like Faulted: retry through Connecting, or finish with
                // Terminated.
                when (newValue) {
                    is ConnectionStateKind.NotConnected -> rejectNotConnected(currentValue, newValue)
                    is ConnectionStateKind.Connecting -> true
                    is ConnectionStateKind.Connected -> logInvalidTransition(currentValue, newValue)
                    is ConnectionStateKind.Faulted -> logInvalidTransition(currentValue, newValue)
                    is ConnectionStateKind.Declined -> false
                    is ConnectionStateKind.Closed -> logInvalidTransition(currentValue, newValue)
                    is ConnectionStateKind.Terminated -> true
                }
            }

            is ConnectionStateKind.Closed -> {
                // Same rules as Declined, so a closed connection may reconnect or terminate.
                when (newValue) {
                    is ConnectionStateKind.NotConnected -> rejectNotConnected(currentValue, newValue)
                    is ConnectionStateKind.Connecting -> true
                    is ConnectionStateKind.Connected -> logInvalidTransition(currentValue, newValue)
                    is ConnectionStateKind.Faulted -> logInvalidTransition(currentValue, newValue)
                    is ConnectionStateKind.Closed -> false
                    is ConnectionStateKind.Terminated -> true
                    is ConnectionStateKind.Declined -> logInvalidTransition(currentValue, newValue)
                }
            }

            is ConnectionStateKind.Terminated -> {
                // Terminated is final: any different state throws and a repeat is ignored.
                when (newValue) {
                    is ConnectionStateKind.NotConnected -> rejectTerminated(currentValue, newValue)
                    is ConnectionStateKind.Connecting -> rejectTerminated(currentValue, newValue)
                    is ConnectionStateKind.Connected -> rejectTerminated(currentValue, newValue)
                    is ConnectionStateKind.Faulted -> rejectTerminated(currentValue, newValue)
                    is ConnectionStateKind.Declined -> rejectTerminated(currentValue, newValue)
                    is ConnectionStateKind.Closed -> rejectTerminated(currentValue, newValue)
                    is ConnectionStateKind.Terminated -> false
                }
            }
        }
    }

    /**
     * Returns Nothing: error always throws IllegalStateException, so the when branch never yields
     * a value.
     */
    private fun rejectNotConnected(
        currentState: ConnectionStateKind,
        newState: ConnectionStateKind.NotConnected
    ): Nothing {
        error(
            decryptString(-1324927813, -1324927443, 1324918007) + currentState +
                decryptString(-1324927814, -1324914151, 1324918007) + newState + ""
        )
    }

    /**
     * Reports the state pair at error level, then returns true, so the state change still happens.
     */
    private fun logInvalidTransition(
        currentState: ConnectionStateKind,
        newState: ConnectionStateKind
    ): Boolean {
        logger.error(
            decryptString(-1108486731, -1108483345, 1108493819) + currentState +
                decryptString(-1108486730, -1108505835, 1108493819) + newState + ""
        )
        // Accepting here keeps the state machine moving after an unexpected transition; only the
        // log records it.
        return true
    }

    /**
     * Also throws IllegalStateException, quoting both states.
     */
    private fun rejectTerminated(
        currentState: ConnectionStateKind.Terminated,
        newState: ConnectionStateKind
    ): Nothing {
        error(
            decryptString(1288924176, 1288921525, -1288897441) + currentState +
                decryptString(1288924178, 1288909489, -1288897441) + newState + ""
        )
    }

    companion object {
        /**
         * One replayed value is what lets first() act as a read of the current state.
         */
        private const val REPLAY = 1

        /**
         * Extra slots beyond the replay slot; emit suspends only once these are full while a
         * subscriber lags.
         */
        private const val BUFFER_CAPACITY = 10

        /**
         * Filled once in the companion init with 9 entries; decryptString indexes into it.
         */
        private val encryptedStrings: Array<String?>
        /**
         * Parallel cache of decoded entries, filled on first request per index.
         */
        private val decryptedStrings: Array<String?>

        // Splits the packed data into length-prefixed chunks and unmasks each chunk
        init {
            // Holds the 9 chunks in the order they are read.
            val strings = arrayOfNulls<String>(9)
            var count = 0
            var data = ""
            var dataLength = data.length
            // The first chunk's length is fixed; each later length is read from the data itself.
            var chunkLength = 14
            var offset = -1
            var key = 91
            var lastPart = false
            while (true) {
                // Moves past the length character, or from -1 to 0 for the first chunk.
                offset++
                val chars = data.substring(offset, offset + chunkLength).toCharArray()
                var position = 0
                do {
                    // The mask cycles through 7 values by position. Each char is XORed with key
                    // xor mask, so the same input char decodes differently at different positions.
                    val mask = when (position % 7) {
                        0 -> 38
                        1 -> 81
                        2 -> 89
                        3 -> 114
                        4 -> 60
                        5 -> 59
                        else -> 92
                    }
                    chars[position] = (chars[position].code xor (key xor mask)).toChar()
                    position++
                } while (position < chars.size)
                // Interning lets equal chunks share one String instance.
                strings[count++] = String(chars).intern()
                offset += chunkLength
                if (offset < dataLength) {
                    // The char just after a chunk holds the next chunk's length as its code.
                    chunkLength = data[offset].code
                    continue
                }
                // Stops after the second data segment is exhausted.
                if (lastPart) {
                    break
                }
                // Switches to the second segment, with its own first length and key.
                data = ""
                dataLength = data.length
                chunkLength = '"'.code
                offset = -1
                key = 105
                lastPart = true
            }
            encryptedStrings = strings
            decryptedStrings = arrayOfNulls(9)
        }

        private val logger: Logger = Logger.getInstance(Companion::class.java)

        private val notConnected: ConnectionStateKind = ConnectionStateKind.NotConnected

        // Decrypts a table entry once and caches the result
        private fun decryptString(id: Int, seed: Int, salt: Int): String {
            // Only the low 16 bits of id xor salt xor the constant select the entry, so different
            // argument triples can map to the same index.
            val index = (id xor salt xor 0xffff9048.toInt()) and 0xffff
            if (decryptedStrings[index] == null) {
                val chars = encryptedStrings[index]!!.toCharArray()
                // The first char's low byte picks a shift from the table; any value not listed
                // falls to 120.
                val shift = when (chars[0].code and 0xff) {
                    0 -> 137; 1 -> 154; 2 -> 215; 3 -> 171; 4 -> 15; 5 -> 6; 6 -> 104; 7 -> 211
                    8 -> 156; 9 -> 118; 10 -> 158; 11 -> 95; 12 -> 42; 13 -> 45; 14 -> 56; 15 -> 11
                    16 -> 48; 17 -> 92; 18 -> 139; 19 -> 109; 20 -> 167; 21 -> 197; 22 -> 37; 23 -> 233
                    24 -> 220; 25 -> 78; 26 -> 145; 27 -> 84; 28 -> 63; 29 -> 179; 30 -> 198; 31 -> 144
                    32 -> 165; 33 -> 219; 34 -> 39; 35 -> 64; 36 -> 243; 37 -> 176; 38 -> 121; 39 -> 126
                    40 -> 221; 41 -> 74; 42 -> 216; 43 -> 182; 44 -> 10; 45 -> 13; 46 -> 114; 47 -> 59
                    48 -> 248; 49 -> 234; 50 -> 69; 51 -> 22; 52 -> 142; 53 -> 9; 54 -> 70; 55 -> 187
                    56 -> 131; 57 -> 235; 58 -> 245; 59 -> 246; 60 -> 34; 61 -> 181; 62 -> 27; 63 -> 183
                    64 -> 23; 65 -> 168; 66 -> 102; 67 -> 143; 68 -> 225; 69 -> 0; 70 -> 100; 71 -> 35
                    72 -> 21; 73 -> 25; 74 -> 159; 75 -> 79; 76 -> 124; 77 -> 2; 78 -> 132; 79 -> 103
                    80 -> 101; 81 -> 191; 82 -> 24; 83 -> 73; 84 -> 105; 85 -> 88; 86 -> 230; 87 -> 228
                    88 -> 188; 89 -> 174; 90 -> 226; 91 -> 36; 92 -> 66; 93 -> 26; 94 -> 72; 95 -> 129
                    96 -> 7; 97 -> 237; 98 -> 82; 99 -> 208; 100 -> 58; 101 -> 83; 102 -> 150; 103 -> 112
                    104 -> 115; 105 -> 138; 106 -> 81; 107 -> 107; 108 -> 136; 109 -> 161; 110 -> 99; 111 -> 80
                    112 -> 40; 113 -> 200; 114 -> 38; 115 -> 192; 116 -> 252; 117 -> 108; 118 -> 5; 119 -> 253
                    120 -> 44; 121 -> 231; 122 -> 217; 123 -> 96; 124 -> 214; 125 -> 148; 126 -> 223; 127 -> 247
                    128 -> 224; 129 -> 116; 130 -> 60; 131 -> 122; 132 -> 125; 133 -> 147; 134 -> 4; 135 -> 20
                    136 -> 229; 137 -> 194; 138 -> 153; 139 -> 175; 140 -> 17; 141 -> 193; 142 -> 32; 143 -> 33
                    144 -> 93; 145 -> 76; 146 -> 236; 147 -> 91; 148 -> 141; 149 -> 157; 150 -> 65; 151 -> 240
                    152 -> 71; 153 -> 85; 154 -> 75; 155 -> 62; 156 -> 57; 157 -> 94; 158 -> 140; 159 -> 242
                    160 -> 162; 161 -> 123; 162 -> 251; 163 -> 202; 164 -> 164; 165 -> 199; 166 -> 130; 167 -> 207
                    168 -> 29; 169 -> 111; 170 -> 113; 171 -> 239; 172 -> 213; 173 -> 77; 174 -> 255; 175 -> 169
                    176 -> 68; 177 -> 177; 178 -> 160; 179 -> 210; 180 -> 170; 181 -> 172; 182 -> 89; 183 -> 155
                    184 -> 222; 185 -> 12; 186 -> 249; 187 -> 209; 188 -> 16; 189 -> 51; 190 -> 189; 191 -> 3
                    192 -> 206; 193 -> 31; 194 -> 28; 195 -> 110; 196 -> 90; 197 -> 186; 198 -> 87; 199 -> 41
                    200 -> 30; 201 -> 54; 202 -> 117; 203 -> 180; 204 -> 14; 205 -> 127; 206 -> 8; 207 -> 212
                    208 -> 241; 209 -> 151; 210 -> 232; 211 -> 55; 212 -> 19; 213 -> 227; 214 -> 128; 215 -> 46
                    216 -> 201; 217 -> 195; 218 -> 185; 219 -> 135; 220 -> 173; 221 -> 152; 222 -> 47; 223 -> 146
                    224 -> 106; 225 -> 163; 226 -> 203; 227 -> 52; 228 -> 133; 229 -> 205; 230 -> 250; 231 -> 67
                    232 -> 149; 233 -> 190; 234 -> 1; 235 -> 50; 236 -> 166; 237 -> 119; 238 -> 218; 239 -> 43
                    240 -> 204; 241 -> 53; 242 -> 238; 243 -> 61; 244 -> 244; 245 -> 134; 246 -> 184; 247 -> 49
                    248 -> 178; 249 -> 254; 250 -> 196; 251 -> 97; 252 -> 86; 253 -> 98; 254 -> 18
                    else -> 120
                }
                // The low byte of seed xor salt seeds the even-position key, and the next byte
                // seeds the odd-position key.
                val mixed = seed xor salt
                var evenKey = (mixed and 0xff) - shift
                // Wraps into 0..255. For example, a low byte of 10 with shift 20 gives -10, then
                // 246.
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
                        // Rotates the 8-bit key right by 3 and mixes in the decoded char, so each
                        // even position depends on all earlier even chars.
                        evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[position].code) and 0xff
                    } else {
                        chars[position] = (chars[position].code xor oddKey).toChar()
                        // Same rotation and mixing for odd positions, with its own running key.
                        oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[position].code) and 0xff
                    }
                }
                decryptedStrings[index] = String(chars).intern()
            }
            // Later calls with an argument triple that maps to the same index return the cached
            // string without decoding it again.
            return decryptedStrings[index]!!
        }
    }
}
