/*
 * Turns a stream of link events into connection lifecycle actions: starting a connection,
 * redirecting a live one to a new URL, or tearing it down. State that outlives each event is kept
 * in two shared reference cells: the last URL seen and the running connection process, whose job
 * and URL flow later events act on. New connections go through ConnectionFlowRunner. Only a
 * LinkConnected result leaves a coroutine running in the given scope; the other results end the
 * loop. Every log message is stored encoded and decoded on demand by the companion's decrypt
 * routine.
 */
package com.jetbrains.thinclient.link

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.util.BuildNumber
import com.jetbrains.rd.platform.codeWithMe.P.C.E
import com.jetbrains.rd.platform.codeWithMe.P.Z
import com.jetbrains.thinclient.session.ConnectionFlowRunner
import com.jetbrains.thinclient.session.ConnectionSettings
import com.jetbrains.thinclient.session.client.ConnectionStates
import com.jetbrains.thinclient.session.result.LinkConnected
import com.jetbrains.thinclient.session.result.LinkFailure
import com.jetbrains.thinclient.session.result.LinkSuccess
import com.jetbrains.thinclient.session.result.VersionMismatch
import java.net.URI
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * The two ObjectRef parameters are mutable cells shared with the code that builds this collector,
 * so changes made here remain visible on later emits and to that code.
 */
internal class LinkConnectionLoopRunConnectionTrackerLoop2(
        private val lastConnection: Ref.ObjectRef<LinkConnectionLoop.ConnectionProcess?>,
        private val lastLink: Ref.ObjectRef<URI?>,
        private val loop: com.jetbrains.thinclient.link.LinkConnectionLoop,
        private val `$scope`: CoroutineScope
) : FlowCollector<LinkEvent>  {
    /**
     * Each value is one event; a flow collector's emit calls run one after another, so the reads
     * and writes of the shared cells here do not overlap.
     */
    override suspend fun emit(value: LinkEvent) {
        val url: java.net.URI
        when (value) {
            is LinkConnectionLoop.Disconnect -> {
                LinkConnectionLoop.logger.info(decrypt(-1658297640 - -3472, 1658297640 + 23761, KEY.toInt()))
                // cancelAndJoin suspends until the job has really finished, so the old process is
                // fully stopped before the cell is cleared.
                lastConnection.element?.job?.cancelAndJoin()
                // Clearing the cell makes the next NewConnection take the start-fresh path rather
                // than redirecting a stale process.
                lastConnection.element = null
            }
            is LinkConnectionLoop.NewConnection -> {
                url = value.url
                // Only a URL different from the last one triggers the call below; repeating the
                // same URL skips it.
                if (lastLink.element != url) {
                    Z.L.L().P(false)
                    lastLink.element = url
                }

                val data = lastConnection.element
                // A process whose job is no longer active is treated as absent, so a finished
                // connection causes a fresh run instead of a redirect.
                if (data != null && data.job.isActive) {
                    val flow = data.urlFlow
                    LinkConnectionLoop.logger.info(
                            decrypt(-1658297640 - -3473, 1658297640 + 22037, KEY.toInt()) + flow.value.url +
                                    decrypt(-1658297640 - -3474, 1658297640 + 13733, KEY.toInt()) + url
                    )
                    // Assigning a new StateFlow value hands the URL to the running process that
                    // collects this flow, without restarting its job.
                    flow.value = ConnectionSettings(url)
                }
                else {
                    // The user name comes from the loop and is paired with the requested URL for
                    // this attempt.
                    val connectArgs = com.jetbrains.thinclient.link.ConnectionFlowArguments(loop.getUserName(), url)

                    // The outcome is checked by type; LinkSuccess, LinkFailure and VersionMismatch
                    // all log and then terminate the loop, and only LinkConnected keeps a process
                    // alive.
                    when (val result = ConnectionFlowRunner.run(connectArgs)) {
                        is LinkSuccess -> {
                            val logger: Logger = LinkConnectionLoop.logger
                            val service: E = ConnectionStates.LinkServiceHolder.getInstance().getService()
                            val status = service.L()
                            logger.info(decrypt(-1658297640 - -3475, -1658297640 - 22715, KEY.toInt()) + status)

                            loop.terminate()
                        }
                        is LinkFailure -> {
                            LinkConnectionLoop.logger.error(decrypt(-1658297640 - -3476, -1658297640 - 11419, KEY.toInt()) + url)

                            loop.terminate()
                        }
                        is VersionMismatch -> {
                            val logger: Logger = LinkConnectionLoop.logger
                            // The host and client build numbers come from the mismatch result and
                            // are joined into the error message.
                            val host: BuildNumber = result.hostBuild
                            val client: BuildNumber = result.clientBuild
                            logger.error(
                                    decrypt(-1658297640 - -3477, -1658297640 - 19075, KEY.toInt()) + host +
                                            decrypt(-1658297640 - -3478, 1658297640 + 15904, KEY.toInt()) + client
                            )

                            loop.terminate()
                        }
                        is LinkConnected -> {
                            LinkConnectionLoop.logger.info(decrypt(-1658297640 - -3479, 1658297640 + 16132, KEY.toInt()))
                            // This flow starts with the URL that connected, and later redirects
                            // replace its value.
                            val flow = MutableStateFlow(ConnectionSettings(url))
                            // The process runs as a child of the captured scope, so cancelling
                            // that scope also stops it.
                            val processJob = `$scope`.launch(CoroutineName(decrypt(-1658297640 - -3464, 1658297640 + 2294, KEY.toInt()))) {
                                LinkConnectionLoopRunConnectionTrackerLoop21.invoke(
                                        loop,
                                        flow,
                                        result
                                )
                            }
                            // The flow and job are stored together, so a later NewConnection can
                            // redirect through the flow and a Disconnect can cancel the job.
                            lastConnection.element = LinkConnectionLoop.ConnectionProcess(flow, processJob)
                        }
                        else -> throw kotlin.NoWhenBranchMatchedException()
                    }
                }
            }
            else -> throw kotlin.NoWhenBranchMatchedException()
        }
    }

    companion object {
        /**
         * Only the low 32 bits of this constant take part in decoding, because each call site
         * passes KEY.toInt().
         */
        private const val KEY = 127086423989220L

        // Per-position keys used when unpacking the packed string segments.
        private val segmentKeys = intArrayOf(92, 82, 21, 43, 87, 7, 91)

        // Start offsets for a string's key bytes, chosen by its first character.
        private val offsetTable = intArrayOf(
                183, 10, 154, 4, 111, 233, 158, 182, 179, 20,
                33, 172, 232, 221, 187, 91, 127, 98, 72, 81,
                46, 203, 168, 255, 222, 54, 35, 231, 93, 196,
                47, 120, 199, 59, 131, 60, 238, 135, 209, 129,
                106, 69, 223, 149, 94, 178, 89, 30, 122, 159,
                207, 85, 224, 102, 208, 201, 23, 165, 100, 123,
                164, 56, 236, 121, 6, 88, 239, 101, 137, 151,
                240, 84, 251, 105, 189, 53, 97, 143, 141, 188,
                16, 41, 173, 42, 87, 22, 139, 76, 144, 70,
                192, 0, 40, 104, 86, 247, 28, 130, 152, 29,
                202, 115, 198, 9, 112, 184, 50, 205, 125, 194,
                193, 134, 230, 80, 156, 18, 185, 171, 108, 248,
                213, 176, 92, 234, 229, 38, 66, 73, 90, 132,
                113, 5, 99, 19, 107, 145, 37, 191, 175, 153,
                215, 235, 78, 170, 36, 237, 214, 45, 43, 217,
                228, 227, 150, 220, 109, 128, 51, 58, 63, 52,
                250, 206, 253, 39, 242, 181, 147, 34, 95, 204,
                24, 1, 186, 161, 142, 200, 226, 68, 243, 148,
                119, 155, 12, 15, 118, 174, 169, 61, 71, 27,
                75, 65, 212, 7, 162, 246, 117, 252, 116, 138,
                244, 218, 26, 17, 77, 211, 57, 25, 133, 79,
                13, 219, 32, 110, 177, 126, 146, 31, 167, 11,
                82, 74, 180, 44, 160, 48, 190, 103, 124, 3,
                241, 254, 210, 157, 163, 14, 96, 245, 8, 197,
                2, 64, 49, 21, 136, 83, 62, 216, 140, 55,
                225, 249, 195, 67, 166, 114
        )

        /**
         * Holds the masked strings from static init; decryptedStrings has the same ten slots and
         * caches each string the first time it is decoded.
         */
        private val encryptedStrings: Array<String?>
        private val decryptedStrings: Array<String?>

        init {
            val strings = arrayOfNulls<String>(10)
            // The count returned by the first segment is the start index for the second, so the
            // pieces fill the array one after another.
            var count = unpackStrings("", 54, 76, strings, 0)
            count = unpackStrings("", 15, 96, strings, count)
            encryptedStrings = strings
            decryptedStrings = arrayOfNulls(10)
        }

        // Splits a packed segment into length-prefixed pieces and unmasks each one.
        private fun unpackStrings(packed: String, firstLength: Int, key: Int, out: Array<String?>, start: Int): Int {
            // Pieces are laid out back to back: a body of the given length, then one char whose
            // code is the length of the next body.
            var count = start
            var pos = 0
            var length = firstLength
            while (true) {
                val chars = packed.substring(pos, pos + length).toCharArray()
                var j = 0
                do {
                    // Each char is XORed with the segment key combined with a per-position key
                    // that repeats every seven positions.
                    chars[j] = (chars[j].code xor (key xor segmentKeys[j % 7])).toChar()
                    j++
                } while (j < chars.size)
                // Interning makes equal decoded strings share one instance.
                out[count++] = String(chars).intern()
                pos += length
                // Once the position passes the end of the packed text there is no next length
                // char, so the number of filled slots is returned.
                if (pos >= packed.length) {
                    return count
                }
                length = packed[pos].code
                pos++
            }
        }

        // Decodes the stored string selected by id and key, caching the result.
        private fun decrypt(id: Int, seed: Int, key: Int): String {
            // The slot index comes from id and key XORed with a fixed constant, keeping the low 16
            // bits. It must fall within the ten cached slots, or the array access throws.
            val stringIndex = (id xor key xor 0x2b8c) and 0xffff
            if (decryptedStrings[stringIndex] == null) {
                val chars = encryptedStrings[stringIndex]!!.toCharArray()

                // The first char's low byte selects a start offset from the table, so each
                // string's key stream depends on its own first char.
                val offset = offsetTable[chars[0].code and 0xff]
                val mixed = seed xor key
                // The mixed seed gives two 8-bit starting states, one from each of its two low
                // bytes. Each has the offset subtracted and is wrapped into 0..255; for example, a
                // low byte of 10 with an offset of 20 gives -10, which becomes 246.
                var prev1 = (mixed and 0xff) - offset
                if (prev1 < 0) {
                    prev1 += 256
                }
                var prev2 = ((mixed and 0xffff) ushr 8) - offset
                if (prev2 < 0) {
                    prev2 += 256
                }

                for (i in chars.indices) {
                    val currentChar = chars[i].code

                    // Even positions use the first state and odd positions the second, so two
                    // independent key streams alternate through the string.
                    if (i % 2 == 0) {
                        chars[i] = (currentChar xor prev1).toChar()
                        // The state is rotated right by three within eight bits, then mixed with
                        // the decoded char; for example, a state of 1 rotates to 32 before the
                        // XOR.
                        prev1 = ((prev1 ushr 3 or (prev1 shl 5)) xor chars[i].code) and 0xff
                    } else {
                        chars[i] = (currentChar xor prev2).toChar()
                        prev2 = ((prev2 ushr 3 or (prev2 shl 5)) xor chars[i].code) and 0xff
                    }
                }

                decryptedStrings[stringIndex] = String(chars).intern()
            }

            // After the first call the cached instance is returned directly, so each slot is
            // decoded at most once unless two threads race on the same empty slot.
            return decryptedStrings[stringIndex]!!
        }
    }
}
