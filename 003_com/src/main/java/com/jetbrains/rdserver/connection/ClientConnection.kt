/*
 * Negotiates one client's admission to the server. Each wire passed to connect is queued, and the
 * first protocol-capable one becomes the current wire. A single confirmation request lets the
 * server complete connectionFuture with a ConnectionState, which init turns into resultFuture: the
 * chosen wire, or null when declined or the guest limit is reached, paired with that state. Every
 * connect caller maps that shared result to its own ConnectionDecision. After a wire is chosen,
 * its status flow is watched, and ending the lifetime schedules removal from the server. Log texts
 * come from an encoded string table that the companion decodes lazily.
 */
package com.jetbrains.rdserver.connection

import com.intellij.openapi.diagnostic.Logger
import com.intellij.util.application
import com.jetbrains.rd.platform.codeWithMe.connection.ClientWire
import com.jetbrains.rd.platform.codeWithMe.connection.ConnectedStatus
import com.jetbrains.rd.platform.codeWithMe.connection.ConnectionDecision
import com.jetbrains.rd.platform.codeWithMe.connection.ReconnectingStatus
import com.jetbrains.rd.platform.codeWithMe.connection.WireStatus
import com.jetbrains.rd.platform.util.delayFuture
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.actions.ActionTimestamp
import com.jetbrains.rdserver.session.ClientInfo
import com.jetbrains.rdserver.session.ConnectionServer
import java.time.Duration
import java.util.ArrayList
import java.util.concurrent.CompletableFuture
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Connection of a single client to the server: collects the client's wires, waits for the connection decision
 * and reports it to every wire; the connection is removed from the server when its lifetime ends
 *
 * @param server owner
 * @param client client information from remote end
 */
class ClientConnection(
    private val server: ConnectionServer,
    private val client: ClientInfo,
    private val isHost: Boolean
) {
    private val clientId = client.id()
    private val clientName = client.name()

    /**
     * Ends through dispose, through a wire status other than connected or reconnecting, or when no
     * wire was chosen; ending it triggers onLifetimeTerminated.
     */
    private val lifetime = LifetimeDefinition()
    /**
     * Handed to the server by askForConfirmation; init reacts when the server sets the state.
     */
    private val connectionFuture = CompletableFuture<ConnectionState>()
    /**
     * Completed at most once. Later complete calls on a finished CompletableFuture are ignored, so
     * the first of init, the delayed path or connect wins.
     */
    private val resultFuture = CompletableFuture<Pair<ClientWire?, ConnectionState>>()

    /**
     * Holds every wire given to connect, including ones isWireAllowed rejects; it is the fallback
     * source when no current wire exists.
     */
    private val pendingWires = ArrayList<ClientWire>()

    /**
     * Makes only the first connect call ask the server, even if later calls carry a different
     * ClientInfo.
     */
    private val confirmationStarted = AtomicBoolean()

    /**
     * Set once, to the first allowed wire; later allowed wires never replace it.
     */
    private var currentWire: ClientWire? = null

    companion object {
        /**
         * Cycled by character index modulo 7 when unpacking chunks in loadStrings.
         */
        private val CHUNK_MASKS = intArrayOf(54, 15, 2, 13, 34, 84, 110)

        /**
         * Indexed by the low byte of an entry's first character to get the shift applied to both
         * running keys in decrypt.
         */
        private val SUBSTITUTION = intArrayOf(
            91, 181, 56, 85, 210, 131, 12, 106, 79, 123,
            28, 31, 126, 50, 8, 196, 228, 139, 114, 143,
            66, 160, 80, 81, 252, 182, 222, 0, 111, 162,
            249, 25, 130, 99, 122, 9, 133, 108, 15, 90,
            177, 214, 231, 68, 208, 32, 60, 144, 73, 183,
            27, 120, 216, 254, 202, 157, 6, 14, 186, 23,
            232, 59, 33, 129, 121, 38, 53, 24, 78, 213,
            65, 154, 193, 102, 194, 150, 51, 36, 7, 63,
            87, 172, 247, 145, 40, 30, 13, 238, 64, 153,
            4, 227, 200, 92, 241, 211, 70, 229, 175, 171,
            184, 109, 105, 251, 155, 113, 22, 149, 29, 42,
            101, 146, 158, 218, 125, 147, 19, 245, 116, 98,
            168, 35, 93, 94, 209, 246, 11, 62, 49, 239,
            3, 167, 89, 187, 124, 221, 71, 55, 178, 84,
            58, 134, 47, 119, 151, 18, 192, 112, 220, 225,
            180, 179, 26, 37, 201, 21, 52, 104, 100, 152,
            159, 140, 224, 43, 95, 110, 61, 243, 5, 164,
            86, 176, 190, 204, 46, 136, 233, 48, 219, 148,
            96, 203, 240, 1, 230, 185, 128, 206, 156, 170,
            235, 41, 242, 166, 217, 67, 212, 163, 226, 88,
            76, 244, 236, 250, 141, 107, 191, 248, 16, 199,
            83, 34, 20, 118, 207, 205, 138, 188, 142, 161,
            127, 10, 17, 165, 103, 253, 197, 237, 223, 72,
            45, 75, 2, 255, 132, 69, 57, 54, 174, 82,
            169, 234, 77, 137, 173, 97, 74, 195, 215, 39,
            115, 117, 135, 44, 198, 189
        )

        private val encryptedStrings = loadStrings()
        /**
         * Same size as the loaded table, so a decoded index must fall in 0..21.
         */
        private val decryptedStrings = arrayOfNulls<String>(22)

        private val log = Logger.getInstance(ClientConnection::class.java)

        // Unpacks the length-prefixed string chunks of both blocks into the string table
        private fun loadStrings(): Array<String?> {
            val strings = arrayOfNulls<String>(22)
            var count = 0
            // Each block supplies its own key and the length of its first chunk; every later
            // length is read from the character just after the previous chunk.
            for ((data, key, firstLength) in listOf(Triple("", 27, 17), Triple("", 16, 36))) {
                var offset = 0
                var length = firstLength
                while (true) {
                    val chars = data.substring(offset, offset + length).toCharArray()
                    var index = 0
                    do {
                        // Each character is XORed with the block key combined with a mask that
                        // repeats every 7 characters.
                        chars[index] = (chars[index].code xor (key xor CHUNK_MASKS[index % 7])).toChar()
                        index++
                    } while (index < chars.size)
                    strings[count++] = String(chars).intern()
                    offset += length
                    if (offset >= data.length) break
                    // For example, with a first length of 17, the chunk spans 0..16, the next
                    // length is read at 17 and reading resumes at 18.
                    length = data[offset].code
                    offset++
                }
            }
            return strings
        }

        // Decodes a string table entry on first use and caches it
        private fun decrypt(id: Int, seed: Int, key: Int): String {
            // Maps the caller's id back to a table slot; the key cancels the per-call constant.
            val index = (id xor key xor 0x36fd) and 0xffff
            if (decryptedStrings[index] == null) {
                val chars = encryptedStrings[index]!!.toCharArray()
                val shift = SUBSTITUTION[chars[0].code and 0xff]
                val mixed = seed xor key
                // Even and odd positions start from the low and second bytes of seed xor key, each
                // reduced by the shift and wrapped into 0..255; a low byte of 10 with shift 20
                // gives 246.
                var even = (mixed and 0xff) - shift
                if (even < 0) even += 256
                var odd = ((mixed and 0xffff) ushr 8) - shift
                if (odd < 0) odd += 256
                for (i in chars.indices) {
                    if (i % 2 == 0) {
                        chars[i] = (chars[i].code xor even).toChar()
                        // Rotates the 8-bit key right by 3 and mixes in the decoded character, so
                        // each position depends on all earlier ones of the same parity and must be
                        // decoded in order.
                        even = (((even ushr 3) or (even shl 5)) xor chars[i].code) and 0xff
                    } else {
                        chars[i] = (chars[i].code xor odd).toChar()
                        odd = (((odd ushr 3) or (odd shl 5)) xor chars[i].code) and 0xff
                    }
                }
                // Cached by index only, so a later call with a different seed for the same slot
                // gets the first result.
                decryptedStrings[index] = String(chars).intern()
            }
            return decryptedStrings[index]!!
        }
    }

    init {
        connectionFuture.thenAccept { state ->
            when (state) {
                // No wire is chosen here. onWireCompleted then ends the lifetime, and every
                // connect caller sees a null wire and receives the mapped reason.
                ConnectionState.DECLINED, ConnectionState.GUEST_LIMIT_REACHED -> {
                    resultFuture.complete(null to state)
                }
                else -> {
                    if (currentWire == null) {
                        // give a protocol wire some time to arrive before falling back to the first pending wire
                        delayFuture(Duration.ofSeconds(2L)).thenAccept { onStateChanged(state!!) }
                    } else {
                        onStateChanged(state!!)
                    }
                }
            }
        }
        // Termination is the only path that removes the connection from the server.
        lifetime.onTermination { onLifetimeTerminated(this) }

        // Runs once the result is set, to start watching the chosen wire or to end the lifetime.
        resultFuture.handle { t, u -> onWireCompleted(t, u) }

        if (ActionTimestamp.marker() != null)
            ConnectionState.setMarker("")
    }

    /**
     * Obtains owner of this connection
     */
    fun getServer() = server

    /**
     * Obtains client related to this connection
     */
    fun getClient() = client

    /**
     * Obtains client id
     *
     * @return client identification
     */
    fun getClientId() = clientId

    /**
     * Obtains client name
     *
     * @return client readable name
     */
    fun getClientName() = clientName

    /**
     * Terminates connection lifetime, which removes the connection from the server
     */
    fun dispose() {
        lifetime.terminate()
    }

    /**
     * Completes connection result with the given state, attached to the current wire or the first pending one
     *
     * @param q new connection state
     */
    private fun onStateChanged(q: ConnectionState) {
        val key = 51790852131108L.toInt()
        // Both the delayed call from init and connect can arrive here; only the first completes
        // the result.
        if (resultFuture.isDone) return
        // Confirmation is requested only after a wire has been added, so the list holds at least
        // one entry when a state exists. The fallback may be a wire that failed isWireAllowed.
        val wire = currentWire ?: pendingWires.first()
        if (log.isDebugEnabled)
            log.debug(decrypt(2136489947, 2136505855, key) + wire.name() + decrypt(2136489946, 2136494879, key) + clientId)
        resultFuture.complete(wire to q)
    }

    private fun askForConfirmation(q: ClientInfo, wire: ClientWire) {
        if (confirmationStarted.compareAndSet(false, true))
            server.askForConfirmationIfNeeded(clientId, q, wire, connectionFuture)
    }

    private fun isWireAllowed(wire: ClientWire): Boolean {
        // Any missing descriptor or capabilities counts as not allowed.
        return wire.descriptor()?.capabilities()?.supportsProtocol() ?: false
    }

    /**
     * Attaches wire to this connection and provides the connection decision for it
     *
     * @param wire wire to connect
     */
    fun connect(wire: ClientWire, q: ClientInfo): CompletableFuture<ConnectionDecision> {
        val key = 28597120328101L.toInt()
        if (isWireAllowed(wire)) {
            if (currentWire == null) {
                if (log.isDebugEnabled) {
                    log.debug(decrypt(1228068702, 1228060240, key) + wire.name() + decrypt(1228068703, -1228075424, key))
                }
                currentWire = wire

                // If the state arrived while init was waiting for a protocol wire, the result is
                // completed now; the later delayed call then returns early.
                if (connectionFuture.isDone) {
                    if (log.isDebugEnabled)
                        log.debug(decrypt(1228068688, 1228074407, key) + connectionFuture.get())
                    onStateChanged(connectionFuture.get())
                }
            }
        }

        // Every wire is queued, allowed or not, current or not.
        synchronized(pendingWires) {
            pendingWires.add(wire)
        }

        if (log.isDebugEnabled)
            log.debug(decrypt(1228068690, -1228071672, key) + wire.name() + decrypt(1228068691, -1228077406, key) + clientId)

        askForConfirmation(q, wire)
        // Each caller gets its own future derived from the shared result, so several wires receive
        // individual answers.
        return resultFuture.handle { t, _ ->
            val resultKey = 13527936006109L.toInt()
            val (selectedWire, decision) = t
            if (log.isDebugEnabled)
                log.debug(decrypt(-1210990287, 1210983540, resultKey) + wire.name() +
                        decrypt(-1210990286, 1211002538, resultKey) + selectedWire?.name() +
                        decrypt(-1210990285, -1210988133, resultKey) + decision)

            // A wire matches when it was selected or when none was selected. With wires A
            // (selected) and B and the state ACCEPTED, A gets ACCEPTED and B gets DECLINED.
            val matches = selectedWire === wire || selectedWire == null
            if (log.isDebugEnabled)
                log.debug(decrypt(-1210990284, -1210996294, resultKey) + matches)

            if (!matches) {
                ConnectionDecision.DECLINED
            } else when (decision) {
                ConnectionState.DECLINED -> ConnectionDecision.USER_DECLINED
                ConnectionState.GUEST_LIMIT_REACHED -> ConnectionDecision.GUEST_LIMIT_REACHED
                ConnectionState.ACCEPTED -> ConnectionDecision.ACCEPTED
                ConnectionState.PASSWORD_REQUIRED -> ConnectionDecision.PASSWORD_REQUIRED
            }
        }
    }

    private fun onLifetimeTerminated(connection: ClientConnection) {
        val key = 118785514978023L.toInt()
        if (log.isDebugEnabled)
            log.debug(decrypt(-395539436, -395538703, key) + clientId + decrypt(-395539435, -395536142, key))

        // Removal is deferred to the application's invokeLater queue rather than run inside the
        // termination callback.
        application.invokeLater {
            server.removeConnection(connection)
        }
    }

    private fun onFlowValue(connection: ClientConnection, v: WireStatus) {
        // Connected and reconnecting keep the connection; any other status ends it.
        if (v != ConnectedStatus && v != ReconnectingStatus) {
            connection.lifetime.terminate()
        }
    }

    private fun onWireCompleted(pair: Pair<ClientWire?, ConnectionState>, e: Throwable?): Any {
        val wire = pair.first ?: return lifetime.terminate()
        val flow = wire.statusFlow() ?: return lifetime.terminate()
        // The subscription is bound to this connection's lifetime, so it stops when the connection
        // ends.
        flow.advise(lifetime.lifetime) {
            onFlowValue(this, it)
        }
        return Unit
    }
}
