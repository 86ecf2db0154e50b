/*
 * Drives one client-side remote session attempt: a transport is opened, a protocol is built over
 * its channels, the session handshake runs and, if the session is restored, the protocol is
 * attached and the call waits for the session to leave its awaiting state. A terminated or empty
 * handshake result is turned into ReconnectFailure for the caller. collectConnectionInfo and
 * monitorPings hand runConnection, the shared sequentialLifetimes or this connection to helper
 * objects that drive attempts. Log text is built from an internal string table decoded lazily by
 * decodeString and cached per slot, and reportReconnection forwards ping and timing figures to the
 * usage collector.
 */
package com.jetbrains.thinclient.session

import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.rd.platform.codeWithMe.session.AwaitingState
import com.jetbrains.rd.platform.codeWithMe.session.handshake.SessionHandshake
import com.jetbrains.rd.platform.codeWithMe.session.handshake.SessionRestored
import com.jetbrains.rd.platform.codeWithMe.session.handshake.SessionTerminated
import com.jetbrains.rd.platform.codeWithMe.session.protocol.impl.ProtocolBuilder
import com.jetbrains.rd.platform.codeWithMe.statistics.CodeWithMeLifecycleUsagesCollector
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.SequentialLifetimes
import com.jetbrains.rd.util.threading.coroutines.nextValue
import com.jetbrains.thinclient.diagnostics.ProtocolPingTracker
import com.jetbrains.thinclient.session.errors.ReconnectFailure
import kotlin.time.Duration
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.StateFlow

/**
 * Represents a client connection that manages the lifecycle of a remote session,
 * including connection info monitoring, ping tracking, and reconnection handling.
 *
 * @property context The [ConnectResult] this connection was created from.
 */
class ClientConnection private constructor(val context: ConnectResult) {
    /**
     * Created from the connect result's lifetime and passed to ConnectionInfoCollector, so
     * successive attempts draw their lifetimes from this one sequence.
     */
    internal val sequentialLifetimes = SequentialLifetimes(context.lifetime())
    private val session = context.session()
    private val clientName: String = context.session().clientName()
    private val clientId = context.session().clientId()
    /**
     * Read once at construction; reportReconnection reports this identifier even after the
     * transport has been re-established.
     */
    private val connectionId = context.connectionDetails().connectionId()

    companion object {
        // Holds the 14 still-encoded entries built by the init block; decodedStrings has the same
        // size and caches each entry after decodeString first processes it, so every slot index
        // must stay in 0..13.
        private val encodedStrings: Array<String?>
        private val decodedStrings: Array<String?>

        // Builds the encoded string table read by decodeString
        init {
            // Walks each data buffer as length-prefixed chunks: the first length is set up front,
            // each later one is read from the character just before its chunk, and every chunk is
            // unmasked and stored in the next slot; after the first buffer, a second one with its
            // own initial length and base key is processed the same way.
            val strings = arrayOfNulls<String>(14)
            var count = 0
            var data = ""
            var dataLength = data.length
            var chunkLength = '\''.code
            var offset = -1
            var xorKey = 92
            var secondPart = false
            while (true) {
                offset++
                val chars = data.substring(offset, offset + chunkLength).toCharArray()
                var pos = 0
                do {
                    // Round keys repeat every seven characters, so position 9 uses the same round
                    // key as position 2; each is combined with the buffer's base key before the
                    // xor.
                    val roundKey = when (pos % 7) {
                        0 -> 42
                        1 -> 119
                        2 -> 44
                        3 -> 125
                        4 -> 65
                        5 -> 40
                        else -> 83
                    }
                    chars[pos] = (chars[pos].code xor (xorKey xor roundKey)).toChar()
                    pos++
                } while (pos < chars.size)
                strings[count++] = String(chars).intern()
                offset += chunkLength
                if (offset < dataLength) {
                    chunkLength = data[offset].code
                    continue
                }
                // Leaving here means both buffers have been consumed.
                if (secondPart) break
                data = ""
                dataLength = data.length
                chunkLength = 5
                offset = -1
                xorKey = 70
                secondPart = true
            }
            encodedStrings = strings
            decodedStrings = arrayOfNulls(14)
        }

        internal val log: Logger = Logger.getInstance(Companion::class.java)

        // Has 256 entries, and decodeString indexes it only with a value masked to 0..255.
        private val KEY_TABLE = intArrayOf(
            81, 231, 102, 69, 47, 78, 222, 232, 177, 227,
            119, 21, 29, 55, 94, 160, 3, 244, 120, 108,
            223, 141, 43, 144, 105, 12, 132, 110, 161, 99,
            27, 246, 241, 167, 80, 242, 207, 64, 0, 65,
            97, 60, 86, 133, 159, 127, 111, 113, 11, 185,
            156, 200, 123, 236, 70, 39, 173, 238, 19, 38,
            7, 153, 100, 166, 190, 192, 33, 31, 131, 35,
            23, 169, 186, 22, 137, 25, 157, 13, 66, 4,
            187, 233, 171, 214, 95, 218, 151, 178, 15, 107,
            41, 49, 44, 20, 215, 204, 104, 124, 50, 163,
            93, 239, 34, 162, 154, 219, 240, 225, 87, 197,
            139, 199, 179, 243, 71, 92, 206, 126, 150, 17,
            176, 149, 109, 73, 5, 250, 46, 208, 68, 61,
            75, 220, 79, 118, 146, 209, 158, 103, 91, 165,
            122, 193, 40, 88, 67, 230, 202, 129, 211, 213,
            143, 194, 253, 174, 226, 142, 26, 32, 116, 56,
            128, 57, 181, 83, 63, 125, 8, 175, 28, 106,
            228, 198, 216, 16, 117, 82, 224, 147, 1, 136,
            251, 203, 245, 52, 182, 24, 212, 30, 221, 115,
            249, 234, 84, 53, 76, 48, 101, 195, 89, 184,
            201, 2, 59, 205, 10, 54, 36, 217, 140, 155,
            45, 170, 90, 112, 145, 191, 248, 72, 14, 254,
            252, 188, 85, 121, 74, 134, 235, 77, 138, 189,
            98, 6, 37, 9, 148, 62, 196, 96, 164, 180,
            135, 51, 172, 58, 237, 210, 183, 255, 152, 229,
            130, 168, 114, 42, 18, 247
        )

        /**
         * Decodes and caches the string whose slot is selected by [index] and [key].
         */
        private fun decodeString(index: Int, seed: Int, key: Int): String {
            // Index and key are folded with a fixed constant and cut to 16 bits; the result must
            // land inside the 14-entry tables, or the array access throws.
            val slot = (index xor key xor 0x3129) and 0xffff
            // When calls are sequential, each slot is decoded at most once; later calls return the
            // cached interned string.
            if (decodedStrings[slot] == null) {
                val chars = encodedStrings[slot]!!.toCharArray()
                // The per-string shift is looked up by the low byte of the first encoded
                // character, so the starting keys depend on that character.
                val shift = KEY_TABLE[chars[0].code and 0xff]
                val mixed = seed xor key
                // Even positions start from the low byte of seed xor key and odd positions from
                // the next byte, each reduced by the shift and wrapped into 0..255; a low byte of
                // 10 with a shift of 30 gives -20, then 236.
                var evenKey = (mixed and 0xff) - shift
                if (evenKey < 0) evenKey += 256
                var oddKey = ((mixed and 0xffff) ushr 8) - shift
                if (oddKey < 0) oddKey += 256
                for (pos in chars.indices) {
                    if (pos % 2 == 0) {
                        chars[pos] = (chars[pos].code xor evenKey).toChar()
                        // After each character the key is rotated right by three bits within a
                        // byte and mixed with the decoded character, so each output depends on the
                        // earlier ones of the same parity; for a key of 11 the rotation gives 1 or
                        // 352, masked to 97, before the xor.
                        evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[pos].code) and 0xff
                    } else {
                        chars[pos] = (chars[pos].code xor oddKey).toChar()
                        oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[pos].code) and 0xff
                    }
                }
                decodedStrings[slot] = String(chars).intern()
            }
            return decodedStrings[slot]!!
        }
    }

    /**
     * Logs a message together with the client name.
     */
    internal fun logMessage(logger: Logger, message: String, cause: Throwable? = null) {
        // Only the low 32 bits of this constant reach decodeString, as the key for both the prefix
        // and the separator placed around clientName.
        val stringKey = 34710382716922L
        log.info(
            decodeString(-1542956040 - 17701, 1542956040 + 20847, stringKey.toInt()) + clientName +
                decodeString(-1542956040 - 17702, 1542956040 + 20948, stringKey.toInt()) + message,
            cause
        )
    }

    /**
     * Establishes a connection with the server.
     *
     * Connects the transport, builds the protocol on it and runs the session handshake.
     * On success the protocol is attached to the session and the call waits until the
     * session leaves the awaiting state.
     *
     * @param transportLifetime The lifetime context for the transport connection
     * @param connectionSettings The settings for establishing the connection
     * @throws ReconnectFailure If the handshake reports the session as terminated or returns no result
     */
    internal suspend fun runConnection(
        transportLifetime: Lifetime,
        connectionSettings: ConnectionSettings
    ) {
        val stringKey = 89262707661366L
        // Both the builder and the protocol it builds are bound to transportLifetime, the same
        // lifetime passed to the transport connect.
        val protocolBuilder = ProtocolBuilder(transportLifetime)

        val transportResult = ConnectionTransport.connect(transportLifetime, connectionSettings, null)
        // Channels have to be set before build is called, since the protocol is built over them.
        protocolBuilder.setChannels(transportResult.channels())
        logMessage(log, decodeString(402384900 - 31975, -402384900 - -(-30197).toChar().code, stringKey.toInt()))
        val protocol = protocolBuilder.build(transportLifetime)
        log.info(
            decodeString(402384900 - 31976, -402384900 - -(-26121).toChar().code, stringKey.toInt()) + clientName +
                decodeString(402384900 - 31977, 402384900 - (-22750).toChar().code, stringKey.toInt()) + protocol.name
        )

        // The handshake sends this client's id and the current environment descriptor over the new
        // protocol, and its result selects the branch below.
        val initialModel = SessionHandshake.perform(
            clientId,
            ClientEnvironment.current().descriptor(),
            protocol
        )

        // SessionTerminated and a null result end in ReconnectFailure; a SessionRestored result
        // attaches the protocol and returns once the session is live again.
        when (initialModel) {
            is SessionTerminated -> throw ReconnectFailure(
                session.name + decodeString(402384900 - 31978, 402384900 - (-26520).toChar().code, stringKey.toInt())
            )

            // restoring session
            is SessionRestored -> {
                log.info(
                    session.clientName() +
                        decodeString(402384900 - 31979, -402384900 - -(-28827).toChar().code, stringKey.toInt()) +
                        clientId.value
                )
                logMessage(
                    log,
                    decodeString(402384900 - 31981, 402384900 - (-16460).toChar().code, stringKey.toInt()) + protocol.name
                )

                // Attaching happens before the wait, so the state change awaited below is observed
                // with this protocol in place.
                session.attach(protocol)
                logMessage(log, decodeString(402384900 - 31982, -402384900 - -(-26707).toChar().code, stringKey.toInt()))

                // Suspends until the session state is anything other than AwaitingState; only then
                // is the reconnection finished.
                session.state().nextValue { it != AwaitingState }
                session.finishReconnection()
            }

            null -> {
                // The protocol built for this attempt is terminated before the throw, so it does
                // not stay alive after the failed handshake.
                protocol.lifetimeHandle().terminate()
                throw ReconnectFailure(
                    session.name + decodeString(402384900 - 31980, -402384900 - -(-7524).toChar().code, stringKey.toInt())
                )
            }
        }
    }

    /**
     * Collects connection info from [connectionInfoFlow]; never returns normally.
     *
     * @param connectionInfoFlow Flow of connection settings
     */
    private suspend fun collectConnectionInfo(connectionInfoFlow: StateFlow<ConnectionSettings>): Nothing = coroutineScope {
        // The collector gets the shared lifetime sequence and a callback into runConnection; the
        // Nothing return type means this call ends only by exception or cancellation.
        ConnectionInfoCollector(
            sequentialLifetimes = sequentialLifetimes,
            runConnection = { lifetime, settings -> runConnection(lifetime, settings) }
        ).invoke(connectionInfoFlow)
    }


    /**
     * Runs the reconnection loop for [connectionInfoFlow], using [pingTracker].
     */
    private suspend fun monitorPings(
        connectionInfoFlow: StateFlow<ConnectionSettings>,
        pingTracker: ProtocolPingTracker
    ) {
        // ReconnectLoop runs in this coroutineScope, so monitorPings does not return until every
        // coroutine started there has completed.
        coroutineScope {
            ReconnectLoop(connectionInfoFlow, this@ClientConnection, pingTracker).run(this)
        }
    }

    /**
     * Reports reconnection metrics to the usage collector.
     */
    internal fun reportReconnection(reconnectDuration: Duration) {
        // Ping values are read from the context's tracker when reporting, and the duration is sent
        // in whole milliseconds, so 1.5 seconds is reported as 1500.
        val tracker = context.pingTracker()
        CodeWithMeLifecycleUsagesCollector.CodeWithMeLifecycleLogger.onReconnectionSucceeded(
            context.connectionDetails().usageKind(),
            true,
            connectionId,
            tracker.pingDirect.value,
            tracker.pingUiThread.value,
            reconnectDuration.inWholeMilliseconds
        )
    }
}
