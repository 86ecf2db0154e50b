/*
 * Repeatedly opens a thin-client connection and hands each successful result to a caller-supplied
 * suspending action, retrying failed attempts under the session's retry policy. invoke drives the
 * loop: each attempt gets a fresh nested lifetime and connector, failures are either rethrown,
 * translated or retried, and retries are spaced by the reconnect delay. Log text comes from the
 * companion's decrypt, which decodes entries of a seven-slot string table filled once in init and
 * caches each result.
 */
package com.jetbrains.thinclient.session

import com.intellij.remoteDev.downloader.exceptions.ErrorHttpResponseException
import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.thinclient.comms.ConnectionProgressWindow
import com.jetbrains.thinclient.comms.SecureWirePinHandler
import com.jetbrains.thinclient.session.exceptions.ArtifactMissingException
import com.jetbrains.thinclient.session.exceptions.ConnectionFailedException
import com.jetbrains.thinclient.session.exceptions.PresentableException
import com.jetbrains.thinclient.session.exceptions.RetryAbortException
import com.jetbrains.thinclient.session.exceptions.RetryExhaustedException
import com.jetbrains.thinclient.session.settings.ReconnectPolicyHolder
import com.jetbrains.thinclient.session.state.ConnectionStates
import java.io.FileNotFoundException
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlin.time.TimeSource

/**
 * Holds the settings, progress window and pin handler used to build each attempt's connector, plus
 * the action that receives every successful connect result.
 */
class ConnectRetryLambda(
    private val session: ConnectionSettings,
    private val progressWindow: ConnectionProgressWindow,
    private val pinHandler: SecureWirePinHandler,
    private val action: suspend (ConnectResult) -> Unit,
) {

    /**
     * Runs until an exception escapes or the scope is cancelled; there is no normal return,
     * because after the action completes the loop starts a new attempt with the remaining retry
     * budget and the original start mark.
     */
    suspend operator fun invoke(scope: CoroutineScope, lifetime: Lifetime) {
        // Only the low 32 bits reach decrypt, through toInt().
        val stringKey = 110237901882776L
        val retryPolicy = session.retryPolicy()
        // Counts down only when the policy is limited, and is never reset between successful
        // connections.
        var retriesLeft = retryPolicy.retryCount()
        val startMark = TimeSource.Monotonic.markNow()

        while (true) {
            // Checked first so a cancelled scope stops the loop before another attempt or state
            // change.
            scope.coroutineContext.ensureActive()

            ConnectionStates.tracker.setState(ConnectionStateKind.Connecting)
            // One child lifetime per attempt, terminated on failure so a failed connector's
            // resources end before the next try.
            val nestedDefinition = lifetime.createNested()
            val (connector, connectResult) = try {
                val newConnector = ThinClientConnector(nestedDefinition, progressWindow, pinHandler)
                newConnector to newConnector.connect(session)
            }
            catch (e: RetryAbortException) {
                throw e
            }
            catch (e: ErrorHttpResponseException) {
                // HTTP error responses are not retried; only their presentable message is carried
                // on.
                throw PresentableException(e.presentableMessage)
            }
            catch (e: Throwable) {
                // The Throwable catch also sees cancellation; this rethrows it when the scope is
                // cancelled instead of counting it as a failed attempt.
                scope.coroutineContext.ensureActive()
                // An IOException caused by FileNotFoundException ends the loop without retrying.
                if (e is IOException && e.cause is FileNotFoundException) {
                    throw ArtifactMissingException()
                }

                if (!retryPolicy.isUnlimited()) {
                    retriesLeft--
                    ThinClientConnector.logger.info(
                        decrypt(1023656700 + (-18487).toChar().code, -1023656700 + -(-18961).toChar().code, stringKey.toInt()) + retriesLeft
                    )
                    // With a count of 3, failures leave 2, 1, then 0, and the third throws, so at
                    // most that many attempts fail; a count of 0 or less throws on the first
                    // failure.
                    if (retriesLeft <= 0) {
                        throw RetryExhaustedException(session.description(), retryPolicy.retryCount())
                    }
                }

                if (e is ConnectionFailedException) {
                    ThinClientConnector.logger.warn(
                        decrypt(1023656700 + (-18488).toChar().code, -1023656700 + -(-27842).toChar().code, stringKey.toInt()) +
                            e.message +
                            decrypt(1023656700 + (-18485).toChar().code, 1023656700 + (-17370).toChar().code, stringKey.toInt())
                    )
                }
                else {
                    ThinClientConnector.logger.warn(
                        decrypt(1023656700 + (-18486).toChar().code, -1023656700 + -(-23865).toChar().code, stringKey.toInt()),
                        e
                    )
                }

                nestedDefinition.terminate()
                // The delay is read from the current reconnect policy on every failure, not from
                // retryPolicy captured above.
                delay(ReconnectPolicyHolder.current.retryDelay().value)
                continue
            }

            // Measured from before the first attempt, so it includes failed attempts and their
            // delays.
            val elapsed = startMark.elapsedNow()
            ThinClientConnector.logger.info(
                decrypt(1023656700 + (-18491).toChar().code, 1023656700 + 17518, stringKey.toInt()) +
                    elapsed.inWholeMilliseconds +
                    decrypt(1023656700 + (-18492).toChar().code, -1023656700 - 31749, stringKey.toInt())
            )
            com.jetbrains.rd.platform.codeWithMe.P.Z.L.L().L(false)

            // invoke resumes only after the action and any coroutines it launches here finish.
            coroutineScope {
                action(connectResult)
            }
        }
    }

    /**
     * Holds the tables and decode cache shared by every decrypt call; encodedStrings is filled
     * once in init.
     */
    private companion object {
        private val UNPACK_MASKS = intArrayOf(58, 3, 124, 92, 61, 1, 18)

        private val CHAR_SHIFTS = intArrayOf(
            110, 114, 50, 241, 232, 52, 133, 101, 68, 148,
            228, 21, 54, 236, 113, 118, 80, 214, 63, 240,
            128, 161, 249, 151, 60, 13, 130, 216, 109, 220,
            98, 230, 67, 190, 32, 99, 46, 124, 25, 19,
            93, 174, 4, 183, 55, 71, 153, 155, 135, 3,
            149, 61, 56, 146, 143, 2, 100, 77, 171, 26,
            11, 95, 243, 20, 159, 87, 73, 251, 180, 30,
            186, 37, 0, 147, 1, 103, 59, 246, 123, 33,
            225, 15, 141, 66, 177, 49, 164, 29, 223, 65,
            27, 250, 105, 242, 211, 181, 9, 12, 75, 245,
            234, 210, 108, 117, 41, 237, 175, 235, 238, 199,
            84, 91, 248, 127, 39, 92, 138, 227, 144, 145,
            126, 233, 7, 104, 35, 82, 18, 62, 157, 102,
            222, 213, 187, 206, 209, 198, 70, 229, 203, 154,
            166, 169, 79, 188, 204, 136, 239, 208, 42, 244,
            137, 191, 24, 247, 8, 212, 202, 69, 193, 97,
            121, 78, 89, 17, 224, 182, 120, 167, 252, 231,
            156, 45, 219, 119, 74, 47, 176, 76, 86, 189,
            160, 178, 142, 165, 14, 129, 200, 16, 163, 111,
            172, 254, 255, 125, 196, 106, 107, 207, 31, 132,
            72, 215, 90, 158, 6, 57, 116, 192, 34, 217,
            168, 131, 23, 53, 38, 139, 150, 197, 5, 184,
            85, 194, 88, 195, 43, 36, 40, 152, 94, 140,
            44, 58, 221, 179, 81, 115, 253, 10, 173, 162,
            122, 64, 28, 22, 112, 83, 218, 48, 185, 51,
            201, 205, 96, 226, 170, 134,
        )

        private val encodedStrings: Array<String?>
        private val decodedStrings: Array<String?>

        /**
         * Both arrays hold seven slots, so a slot index computed in decrypt addresses the same
         * entry in each.
         */
        init {
            val strings = arrayOfNulls<String>(7)
            val count = unpack("", 50, 25, strings, 0)
            unpack("", 3, 53, strings, count)
            encodedStrings = strings
            decodedStrings = arrayOfNulls(7)
        }

        // Splits a blob of length-prefixed segments into the string table, unmasking each segment.
        private fun unpack(blob: String, firstLength: Int, key: Int, target: Array<String?>, start: Int): Int {
            // Returns the next free index so a second call can append after the first.
            var index = start
            var length = firstLength
            var offset = 0
            while (true) {
                val chars = blob.substring(offset, offset + length).toCharArray()
                for (i in chars.indices) {
                    // The mask index cycles every seven characters, so the eighth character reuses
                    // the first mask; each mask is xored together with key.
                    chars[i] = (chars[i].code xor (key xor UNPACK_MASKS[i % 7])).toChar()
                }
                target[index++] = String(chars).intern()
                offset += length
                if (offset >= blob.length) {
                    return index
                }
                // After a segment, the next character holds the following segment's length and is
                // skipped over.
                length = blob[offset].code
                offset++
            }
        }

        private fun decrypt(id: Int, seed: Int, key: Int): String {
            // Only the low 16 bits are kept, and the result must fall within the seven-slot table
            // or the array access throws.
            val slot = (id xor key xor 0xffffff5d.toInt()) and 0xffff
            decodedStrings[slot]?.let { return it }

            val chars = encodedStrings[slot]!!.toCharArray()
            // The first encoded character's low byte selects the shift, which is subtracted from
            // both starting keys.
            val shift = CHAR_SHIFTS[chars[0].code and 0xff]
            val mixed = seed xor key
            var evenKey = (mixed and 0xff) - shift
            // Keeps the key in 0..255; for example a low byte of 10 with a shift of 30 gives -20,
            // wrapped to 236.
            if (evenKey < 0) {
                evenKey += 256
            }
            // Bits 8 to 15 of mixed seed the odd-position key.
            var oddKey = ((mixed and 0xffff) ushr 8) - shift
            if (oddKey < 0) {
                oddKey += 256
            }
            for (i in chars.indices) {
                if (i % 2 == 0) {
                    chars[i] = (chars[i].code xor evenKey).toChar()
                    // Each key rotates right by three bits within a byte and mixes in the
                    // character just decoded; a key of 1 rotates to 32 before the xor, so every
                    // output depends on the earlier ones at the same parity.
                    evenKey = ((evenKey ushr 3 or (evenKey shl 5)) xor chars[i].code) and 0xff
                }
                else {
                    chars[i] = (chars[i].code xor oddKey).toChar()
                    oddKey = ((oddKey ushr 3 or (oddKey shl 5)) xor chars[i].code) and 0xff
                }
            }
            val decoded = String(chars).intern()
            // Stored only after full decoding, so later calls that reach the same slot return the
            // cached string early.
            decodedStrings[slot] = decoded
            return decoded
        }
    }
}
