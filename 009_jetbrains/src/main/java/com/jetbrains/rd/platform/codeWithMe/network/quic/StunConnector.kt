/*
 * Finds the public address a datagram socket is seen from by sending STUN binding requests to one
 * or more servers and reading the mapped address out of their replies. getStunnedAddress starts
 * maintainStunServerConnection once per server under a shared nested lifetime; each call runs a
 * daemon thread that resends the request and registers a packet handler through
 * addStunPacketsHandler that completes that server's future. The first reply wins, and ending the
 * nested lifetime stops every thread and handler. Log and thread-name text comes from a lazily
 * decoded table held in the object's fields.
 */
package com.jetbrains.rd.platform.codeWithMe.network.quic

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.util.text.Formats
import com.jetbrains.codeWithMe.model.ClientReflection
import com.jetbrains.rd.platform.codeWithMe.network.IDatagramSocketWrapper
import com.jetbrains.rd.platform.codeWithMe.network.turn.attribute.TurnAttributeCollector
import com.jetbrains.rd.platform.codeWithMe.network.turn.message.request.TurnRequestCreator
import com.jetbrains.rd.platform.codeWithMe.util.ThreadUtil
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rd.util.lifetime.isNotAlive
import java.lang.reflect.InvocationTargetException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.time.Duration
import java.util.concurrent.CompletableFuture
import kotlin.concurrent.thread
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.future.await
import kotlinx.coroutines.time.withTimeout
import org.ice4j.StunException
import org.ice4j.attribute.Attribute
import org.ice4j.attribute.AttributeFactory
import org.ice4j.attribute.MappedAddressAttribute
import org.ice4j.message.Message
import org.ice4j.message.MessageFactory
import org.ice4j.stack.StunStack

object StunConnector  {

    // Per-position XOR keys used when unpacking the string table
    private val STRING_TABLE_KEYS = intArrayOf(73, 33, 27, 49, 65, 7, 39)

    // Substitution table selecting the initial key of each string by its first character
    private val STRING_SUBSTITUTION = intArrayOf(
        179, 51, 129, 203, 121, 26, 4, 79, 114, 125, 35, 221, 37, 193, 177, 172,
        94, 237, 127, 8, 148, 153, 168, 60, 40, 36, 122, 162, 38, 240, 137, 178,
        50, 222, 151, 184, 13, 69, 5, 115, 132, 235, 91, 136, 32, 28, 176, 112,
        99, 249, 175, 82, 111, 158, 218, 213, 39, 173, 0, 25, 238, 2, 166, 211,
        197, 123, 225, 228, 135, 71, 191, 53, 70, 152, 140, 100, 198, 128, 243, 174,
        206, 234, 246, 253, 65, 195, 92, 104, 27, 157, 245, 80, 208, 97, 81, 207,
        227, 138, 113, 117, 160, 83, 155, 187, 130, 49, 58, 182, 154, 106, 78, 220,
        147, 133, 212, 109, 105, 145, 189, 236, 101, 29, 118, 46, 107, 44, 205, 216,
        1, 19, 141, 3, 241, 181, 252, 62, 66, 102, 248, 74, 21, 247, 139, 223,
        188, 159, 217, 17, 194, 150, 164, 64, 232, 146, 16, 48, 54, 255, 204, 192,
        103, 200, 85, 10, 45, 142, 93, 18, 190, 33, 143, 24, 156, 57, 72, 73,
        43, 11, 42, 90, 89, 186, 9, 171, 6, 183, 161, 77, 185, 119, 63, 163,
        231, 7, 96, 59, 61, 41, 199, 202, 15, 239, 209, 131, 68, 23, 244, 233,
        201, 87, 108, 219, 67, 167, 95, 20, 134, 84, 165, 126, 47, 22, 210, 169,
        124, 76, 52, 170, 224, 230, 144, 55, 250, 180, 86, 120, 214, 196, 98, 14,
        229, 12, 226, 56, 149, 34, 251, 215, 88, 116, 110, 242, 31, 30, 254, 75
    )

    /**
     * Built once when the object initializes; decryptString reads raw entries from it by slot.
     */
    private val encryptedStrings: Array<String?> = unpackStrings()

    /**
     * Per-slot cache of decoded text, so each entry is decoded only on first use; it has the same
     * 36 slots as the raw table.
     */
    private val decryptedStrings = arrayOfNulls<String>(36)

    private val logger: Logger = Logger.getInstance(StunConnector::class.java)

    /**
     * Used only to encode the binding request; it is shared by every connection the object starts.
     */
    private val stunStack = StunStack()

    /**
     * Returns a future that completes with the first mapped address reported by the server,
     * completed only from the packet handler. A daemon thread resends the binding request every
     * pingDelay until the lifetime ends or the thread is interrupted.
     */
    fun maintainStunServerConnection(
        lifetime: Lifetime,
        socket: IDatagramSocketWrapper,
        stunTurnUrl: StunTurnUrl,

        pingDelay: Duration = Duration.ofSeconds(1)
    ): CompletableFuture<InetSocketAddress> =
        CompletableFuture<InetSocketAddress>().also { result ->
            val stringKey = 108719458122118L.toInt()
            // The name is also the prefix of this thread's log lines, and it includes the local
            // address so threads for different sockets can be told apart.
            val threadName = decryptString(950960078, -950931595, stringKey) + socket.localAddress

            // lateinit lets the termination callback below refer to the thread; it is assigned
            // before that callback is registered.
            lateinit var executionThread: Thread

            executionThread = thread(
                isDaemon = true,
                name = threadName
            ) thread@ {
                val threadKey = 92295007338816L.toInt()
                try {
                    logger.info(decryptString(455116551, 455120020, threadKey) + stunTurnUrl)

                    // Name resolution can block or throw; a failure reaches the outer Throwable
                    // catch and is logged as an error, which ends the thread.
                    val stunServerAddress = InetSocketAddress(InetAddress.getByName(stunTurnUrl.host), stunTurnUrl.portNotNull)

                    // Checked after resolution because the lifetime may have ended while the
                    // lookup blocked.
                    if (lifetime.isNotAlive) {
                        logger.debug(threadName + decryptString(455116544, 455126502, threadKey))
                        return@thread
                    }

                    // Registered before the first send so an early reply is not missed; later
                    // replies call complete again, which has no effect on an already completed
                    // future.
                    addStunPacketsHandler(lifetime, socket, stunTurnUrl) {
                        result.complete(it)
                    }

                    // Encoded once and the same bytes are resent on every iteration.
                    val bindingRequestBytes = TurnRequestCreator.create(decryptString(455116545, 455126288, threadKey)) {
                        MessageFactory.createBindingRequest().apply {
                            putAttribute(AttributeFactory.createChangeRequestAttribute())
                        }
                    }.encode(stunStack)

                    // Thread.interrupted clears the flag; an interrupt that arrives during sleep
                    // instead throws InterruptedException and exits through the catch below.
                    while (lifetime.isAlive && !Thread.interrupted()) {
                        if (logger.isTraceEnabled) logger.trace(
                            decryptString(455116546, -455127091, threadKey) + "${stunTurnUrl.protocol.name}" +
                                    decryptString(455116547, 455119979, threadKey) + "${socket.localAddress}" +
                                    decryptString(455116572, -455124274, threadKey) + stunServerAddress
                        )

                        // A failed send is only logged at debug, and the loop retries after the
                        // next delay.
                        try {
                            socket.send(bindingRequestBytes, stunServerAddress)
                        } catch (t: Throwable) {
                            logger.debug(
                                decryptString(455116573, -455132064, threadKey) + "${stunTurnUrl.protocol.name}" +
                                        decryptString(455116574, 455146065, threadKey) + "${socket.localAddress}" +
                                        decryptString(455116575, -455135405, threadKey) + stunServerAddress +
                                        decryptString(455116568, 455145870, threadKey) + t.message, t
                            )
                        }

                        // With the default delay of one second, one request goes out per second
                        // until a stop condition holds.
                        Thread.sleep(pingDelay.toMillis())
                    }
                } catch (ie: InterruptedException) {
                    // Interruption is the normal way to stop, so it is logged only at trace level.
                    if (logger.isTraceEnabled) logger.trace(threadName + decryptString(455116569, -455133733, threadKey))
                } catch (t: Throwable) {
                    logger.error(threadName + decryptString(455116570, -455146705, threadKey) + t.message, t)
                }
            }

            lifetime.onTermination {
                // The worker is joined when the lifetime ends, so callers that terminate the
                // lifetime wait for the thread to finish.
                ThreadUtil.gracefullyJoinThread(executionThread)
            }
        }

    /**
     * Races all servers over one socket and returns the first mapped address, or null on timeout
     * or failure. Per-server work is always torn down before returning.
     */
    suspend fun getStunnedAddress(
        lifetime: Lifetime,
        servers: List<StunTurnUrl>,
        socket: IDatagramSocketWrapper,
        timeout: Duration = Duration.ofSeconds(4)): InetSocketAddress? {
        val stringKey = 38077222109407L.toInt()

        // Shared by all server callbacks; only the first complete call takes effect.
        val firstRespondedServerFuture = CompletableFuture<InetSocketAddress?>()

        // The start value comes from a reflectively resolved and invoked method
        val arguments = ClientReflection.invocationArguments()
        // The start value is later subtracted from the end value to log how long the reply took;
        // InvocationTargetException is unwrapped so the caller sees the underlying exception.
        val method = ClientReflection.resolveMethod(4690129051889592315L, 38077222109407L)
        val getStunnedAddressStartTime = try {
            method.invoke(null, *arguments) as Long
        } catch (e: InvocationTargetException) {
            throw e.targetException
        }

        // A nested lifetime ends every per-server thread and packet handler together without
        // ending the caller's lifetime.
        val requestServersTermination = lifetime.createNested()

        try {
            val requestServersLifetime = requestServersTermination.lifetime

            // Complete future with the first response
            servers
                .map { stunServer ->
                    if (logger.isDebugEnabled) logger.debug(decryptString(-1957935466, 1957946076, stringKey) + stunServer)

                    // The callback runs on whichever thread completes the server's future, which
                    // is the socket's packet-handler thread.
                    maintainStunServerConnection(requestServersLifetime, socket, stunServer).whenComplete { stunnedAddress, throwable ->
                        val lambdaKey = 121420563750726L.toInt()

                        if (logger.isTraceEnabled) logger.trace(decryptString(1838291229, -1838299444, lambdaKey) + stunnedAddress)

                        if (throwable == null) {
                            val endArguments = ClientReflection.invocationArguments()
                            val endMethod = ClientReflection.resolveMethod(2202228650282072162L, 121420563750726L)
                            val endTime = try {
                                endMethod.invoke(null, *endArguments) as Long
                            } catch (e: InvocationTargetException) {
                                throw e.targetException
                            }

                            logger.info(decryptString(1838291219, -1838300225, lambdaKey) + stunnedAddress +
                                        decryptString(1838291216, -1838293273, lambdaKey) + stunServer +
                                        decryptString(1838291217, 1838301024, lambdaKey) + (endTime - getStunnedAddressStartTime) +
                                        decryptString(1838291222, 1838314300, lambdaKey))

                            // Later replies from this or other servers leave the result unchanged.
                            firstRespondedServerFuture.complete(stunnedAddress)
                        } else logger.error(decryptString(1838291218, 1838286677, lambdaKey) + stunServer, throwable)
                    }
                }
                .let { futures ->
                    CompletableFuture.allOf(*futures.toTypedArray()).whenComplete { _, throwable ->

                        if (throwable != null) firstRespondedServerFuture.complete(null) // Complete with null if any connection failed
                    }
                }

            // The timeout is returned as null instead of being rethrown; by default the call waits
            // four seconds.
            return try {
                withTimeout(timeout) {
                    firstRespondedServerFuture.await()
                }
            } catch (tce: TimeoutCancellationException) {
                logger.info(decryptString(-1957935467, -1957948498, stringKey) + Formats.formatDuration(timeout))

                null
            }.also {
                // Null here covers both the timeout and the path where allOf completes with an
                // exception.
                if (it == null) logger.info(decryptString(-1957935468, 1957934463, stringKey) + servers)
            }
        } finally {
            // In finally, so threads stop even when the wait is cancelled or throws.
            requestServersTermination.terminate()
        }
    }

    /**
     * Decodes each datagram arriving from the server's address and passes its mapped address to
     * the handler, once per successfully decoded packet.
     */
    private fun addStunPacketsHandler(lifetime: Lifetime, socketWrapper: IDatagramSocketWrapper, stunTurnUrl: StunTurnUrl, handler: (InetSocketAddress) -> Unit) {
        // Captured by the packet callback, so only the first address is logged at info level and
        // later ones at trace.
        var loggedMappedAddress = false

        // The host is resolved here separately from the sending loop, and packets are filtered by
        // that resolved address.
        socketWrapper.adviseOnSpecificAddressPackets(lifetime, InetSocketAddress(InetAddress.getByName(stunTurnUrl.host), stunTurnUrl.portNotNull)) {
            val stringKey = 1519800219744L.toInt()

            val message = try {
                Message.decode(it, 0, it.size)
            } catch (se: StunException) {
                // A malformed packet is logged and skipped; the handler is not called for it.
                logger.warn(decryptString(-618201550, 618214310, stringKey), se)

                return@adviseOnSpecificAddressPackets
            }

            // Falls back to TurnAttributeCollector when the message has no plain MAPPED_ADDRESS
            // attribute.
            val transportAddress = (message.getAttribute(Attribute.MAPPED_ADDRESS) as? MappedAddressAttribute)?.address
                ?: TurnAttributeCollector.getMappedAddress(message)

            val inetSocketAddress = InetSocketAddress(transportAddress.address, transportAddress.port)

            if (!loggedMappedAddress) {
                logger.info(decryptString(-618201587, -618226071, stringKey) + stunTurnUrl.protocol.name +
                        decryptString(-618201586, 618223211, stringKey) + inetSocketAddress)

                loggedMappedAddress = true
            } else {
                if (logger.isTraceEnabled) logger.trace(decryptString(-618201549, -618216097, stringKey) + stunTurnUrl.protocol.name +
                            decryptString(-618201588, -618223522, stringKey) + inetSocketAddress)
            }

            handler(inetSocketAddress)
        }
    }

    // Builds the string table from two packed blocks of length-prefixed segments
    private fun unpackStrings(): Array<String?> {
        // 36 slots, matching the decode cache; the count runs on across both blocks, so
        // second-block entries follow the first block's entries.
        val strings = arrayOfNulls<String>(36)
        var count = 0
        // Each block gives its first segment length directly, and every later length is the char
        // just before its segment. For a first length of 8, chars 0 through 7 form entry one, char
        // 8 holds the next length L, and the next entry starts at 9.
        for ((packed, firstLength, blockKey) in listOf(Triple("", 8, 122), Triple("", 9, 31))) {
            var segmentLength = firstLength
            var position = -1
            while (true) {
                position++
                val chars = packed.substring(position, position + segmentLength).toCharArray()
                for (j in chars.indices) {
                    // The char key mixes the block key with a per-position key that cycles every 7
                    // chars.
                    chars[j] = (chars[j].code xor (blockKey xor STRING_TABLE_KEYS[j % 7])).toChar()
                }
                strings[count++] = String(chars).intern()
                position += segmentLength
                if (position >= packed.length) break
                segmentLength = packed[position].code
            }
        }
        return strings
    }

    // Decodes a table entry once and caches it
    private fun decryptString(index: Int, seed: Int, key: Int): String {
        // Only the low 16 bits are kept, and the result must fall within the 36 table slots.
        val slot = (index xor key xor 0x64c) and 0xffff
        if (decryptedStrings[slot] == null) {
            val chars = encryptedStrings[slot]!!.toCharArray()
            // The raw first char's low byte picks the shift that both starting keys subtract.
            val shift = STRING_SUBSTITUTION[chars[0].code and 0xff]
            val mixedSeed = seed xor key
            // Even positions start from the seed's low byte and odd positions from its second
            // byte, each wrapped into 0..255; a low byte of 10 with a shift of 20 gives -10, which
            // becomes 246.
            var evenKey = (mixedSeed and 0xff) - shift
            if (evenKey < 0) evenKey += 256
            var oddKey = ((mixedSeed and 0xffff) ushr 8) - shift
            if (oddKey < 0) oddKey += 256
            for (j in chars.indices) {
                if (j % 2 == 0) {
                    chars[j] = (chars[j].code xor evenKey).toChar()
                    // The key is rotated right by 3 within 8 bits and mixed with the char just
                    // decoded, so each char depends on the previous char of the same parity.
                    evenKey = ((evenKey ushr 3 or (evenKey shl 5)) xor chars[j].code) and 0xff
                } else {
                    chars[j] = (chars[j].code xor oddKey).toChar()
                    oddKey = ((oddKey ushr 3 or (oddKey shl 5)) xor chars[j].code) and 0xff
                }
            }
            // Cached, so repeat calls with the same slot skip decoding.
            decryptedStrings[slot] = String(chars).intern()
        }
        return decryptedStrings[slot]!!
    }
}
