/*
 * Runs the connect-and-retry loop for a client session. Each pass reads the latest
 * ConnectionSettings from the state flow and asks the owner ClientConnection to connect under a
 * nested lifetime. C and NonRetryableConnectionException end the loop by rethrowing, unless the
 * URI changed meanwhile. Other failures wait the policy's retry delay and try again. After
 * success, run cancels the background watcher, reports the elapsed time to the owner and suspends
 * until cancelled. Log texts come from a companion table that is filled once and decoded on first
 * use, then cached.
 */
package com.jetbrains.thinclient.session

import com.jetbrains.rd.platform.codeWithMe.P.P.C
import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind
import com.jetbrains.rd.platform.codeWithMe.statistics.CodeWithMeLifecycleUsagesCollector
import com.jetbrains.thinclient.diagnostics.ProtocolPingTracker
import com.jetbrains.thinclient.session.errors.NonRetryableConnectionException
import com.jetbrains.thinclient.session.reconnect.ReconnectPolicyHolder
import com.jetbrains.thinclient.session.state.ConnectionStates
import java.util.concurrent.CancellationException
import kotlin.time.TimeSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Connects with the current settings, retrying after failures, and then
 * suspends until the scope is cancelled.
 */
internal class ReconnectLoop(
  private val stateFlow: StateFlow<ConnectionSettings>,
  private val owner: ClientConnection,
  private val pingTracker: ProtocolPingTracker,
) {
  /**
   * On success this never returns normally: it ends only through cancellation via
   * awaitCancellation. A failure either propagates or starts another pass.
   */
  suspend fun run(scope: CoroutineScope) {
    val initialSettings = stateFlow.value
    owner.logMessage(ClientConnection.log, decodeString(-675053419, 675031712, STRING_SEED) + initialSettings.uri)

    // Background watcher, cancelled once the connection is established.
    val watcherJob = scope.launch(Dispatchers.Default) {
      // Runs on Dispatchers.Default in the caller's scope, alongside the loop, until watcherJob is
      // cancelled after success or the scope ends.
      ConnectionWatcher(initialSettings, scope)
    }

    // Every attempt nests a child under this one lifetime, so a failed attempt's resources can be
    // terminated without ending the parent.
    val lifetimeDefinition = owner.sequentialLifetimes.next()
    var current = stateFlow.value
    // The mark is taken before the first attempt, so the reported elapsed time includes every
    // failed attempt and retry delay.
    val start = TimeSource.Monotonic.markNow()
    while (true) {
      // Checked at the top of each pass so a cancelled scope stops retries, including after a
      // continue that skips the delay.
      scope.ensureActive()

      // Re-read each pass so a retry uses settings changed during the previous attempt or delay.
      current = stateFlow.value
      ConnectionStates.stateHandler.applyState(ConnectionStateKind.Connecting)

      val childLifetime = lifetimeDefinition.createNested()
      try {
        // A normal return means the connection is up; break exits with current holding the
        // settings that worked.
        owner.runConnection(childLifetime.lifetime, current)
        break
      }
      catch (e: CancellationException) {
        // Cancellation is not recorded as a failed reconnection; the child is torn down and the
        // exception rethrown unchanged.
        childLifetime.terminate()
        throw e
      }
      catch (e: Throwable) {
        childLifetime.terminate()
        // Each non-cancellation failure is recorded with host, port and both ping values truncated
        // to Int, before deciding whether to retry.
        CodeWithMeLifecycleUsagesCollector.CodeWithMeLifecycleLogger.onReconnectionFailed(
          owner.context.connectionInfo.host,
          true,
          owner.context.connectionInfo.port,
          pingTracker.pingDirect.value.toInt(),
          pingTracker.pingUiThread.value.toInt()
        )
        when (e) {
          is C, is NonRetryableConnectionException -> {
            // Retry at once if the target URI changed during the attempt.
            val latestUri = stateFlow.value.uri
            // Example: the attempt used uri A and the settings now hold uri B, so the loop
            // restarts at once with B, without delay, instead of throwing.
            if (current.uri != latestUri) {
              owner.logMessage(ClientConnection.log,
                               decodeString(-675053420, 675039179, STRING_SEED) + latestUri +
                               decodeString(-675053417, 675021475, STRING_SEED) + current.uri +
                               decodeString(-675053418, -675032543, STRING_SEED))
              continue
            }
            if (e is C) {
              owner.logMessage(ClientConnection.log, decodeString(-675053423, -675042528, STRING_SEED) + e.message + decodeString(-675053424, 675041919, STRING_SEED), e)
            }
            else {
              owner.logMessage(ClientConnection.log, decodeString(-675053421, 675044650, STRING_SEED) + e.message + decodeString(-675053422, -675043751, STRING_SEED), e)
            }
            // Rethrowing after logging ends run with the original exception.
            throw e
          }
          else -> {
            // Read from the policy holder on each failure, so a changed policy applies to the next
            // wait.
            val retryDelay = ReconnectPolicyHolder.get().retryDelay
            owner.logMessage(ClientConnection.log, decodeString(-675053411, -675023167, STRING_SEED) + e.message + decodeString(-675053412, -675050675, STRING_SEED) + retryDelay, e)
            delay(retryDelay)
          }
        }
      }
    }

    val elapsed = start.elapsedNow()
    watcherJob.cancel()
    // If the scope was cancelled while connecting, this throws before any reconnection is
    // reported.
    scope.ensureActive()
    owner.reportReconnection(elapsed)

    owner.logMessage(ClientConnection.log,
                     decodeString(-675053409, -675034041, STRING_SEED) + current.uri +
                     decodeString(-675053410, -675040244, STRING_SEED) + elapsed.inWholeMilliseconds +
                     decodeString(-675053415, -675038917, STRING_SEED))
    awaitCancellation()
  }

  companion object {
    /**
     * Only the low 32 bits of the literal are kept; every decodeString call passes this same seed.
     */
    private val STRING_SEED: Int = 113712879082384L.toInt()

    private val UNPACK_KEY: IntArray = intArrayOf(23, 11, 69, 8, 31, 76, 81)

    private val SUBSTITUTION: IntArray = intArrayOf(
      242, 114, 16, 62, 110, 158, 184, 148, 74, 162,
      123, 93, 72, 58, 3, 146, 22, 48, 66, 197,
      61, 86, 221, 125, 178, 95, 126, 111, 52, 99,
      189, 253, 79, 247, 225, 234, 53, 30, 207, 68,
      92, 153, 217, 172, 98, 219, 179, 214, 19, 177,
      60, 186, 249, 57, 54, 28, 150, 10, 143, 121,
      252, 91, 124, 151, 89, 241, 238, 218, 8, 193,
      33, 34, 181, 64, 230, 147, 192, 164, 254, 203,
      87, 139, 133, 4, 170, 154, 120, 194, 137, 100,
      142, 56, 15, 205, 174, 129, 51, 67, 104, 171,
      138, 163, 236, 75, 37, 231, 246, 176, 251, 119,
      39, 227, 212, 235, 49, 83, 70, 20, 45, 191,
      17, 76, 32, 226, 102, 175, 165, 43, 149, 84,
      21, 77, 116, 224, 255, 103, 88, 211, 169, 59,
      200, 5, 12, 128, 55, 201, 228, 31, 244, 195,
      65, 245, 38, 47, 140, 130, 14, 215, 182, 44,
      190, 115, 243, 187, 160, 113, 127, 232, 185, 78,
      135, 1, 173, 134, 11, 199, 117, 131, 25, 36,
      108, 196, 18, 136, 248, 101, 105, 40, 240, 198,
      239, 168, 69, 82, 156, 233, 0, 167, 206, 46,
      107, 209, 81, 250, 141, 80, 7, 216, 94, 223,
      73, 90, 71, 157, 210, 85, 29, 155, 109, 159,
      63, 42, 106, 50, 188, 96, 35, 144, 220, 27,
      229, 41, 161, 2, 26, 6, 208, 222, 204, 202,
      132, 112, 97, 166, 237, 180, 145, 213, 9, 118,
      24, 122, 152, 13, 23, 183
    )

    private val encryptedStrings: Array<String?>
    private val decodedStrings: Array<String?>

    init {
      // Fourteen slots, matching decodedStrings; the second unpack call continues at the index the
      // first returned.
      val table = arrayOfNulls<String>(14)
      var count = 0
      count = unpack("", 43, 48, table, count)
      unpack("", 3, 72, table, count)
      encryptedStrings = table
      decodedStrings = arrayOfNulls(14)
    }

    // Splits length-prefixed segments out of the packed data and unmasks each one.
    private fun unpack(data: String, firstLength: Int, salt: Int, into: Array<String?>, start: Int): Int {
      var index = start
      var length = firstLength
      var offset = 0
      // Segment characters are XORed with salt xor UNPACK_KEY[j % 7], and the key index restarts
      // at 0 for every segment.
      while (true) {
        val chars = data.substring(offset, offset + length).toCharArray()
        for (j in chars.indices) {
          chars[j] = (chars[j].code xor (salt xor UNPACK_KEY[j % 7])).toChar()
        }
        into[index++] = String(chars).intern()
        offset += length
        if (offset >= data.length) {
          return index
        }
        // Each later segment's length is stored as one char just after the previous segment and
        // skipped before reading.
        length = data[offset].code
        offset++
      }
    }

    private fun decodeString(id: Int, keyBits: Int, seed: Int): String {
      // Only the low 16 bits are kept after XORing with seed and 0x1b05, giving the slot shared by
      // both arrays.
      val index = (id xor seed xor 0x1b05) and 0xffff
      // A cached value is returned without decoding again.
      decodedStrings[index]?.let { return it }
      val chars = encryptedStrings[index]!!.toCharArray()
      // The first char's low byte selects a SUBSTITUTION entry that is subtracted from both key
      // bytes, wrapping below zero. For example, key byte 10 with shift 200 gives 10-200+256 = 66.
      val shift = SUBSTITUTION[chars[0].code and 0xff]
      val mixed = keyBits xor seed
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) {
        evenKey += 256
      }
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) {
        oddKey += 256
      }
      for (j in chars.indices) {
        if (j % 2 == 0) {
          chars[j] = (chars[j].code xor evenKey).toChar()
          // The key is rotated right by 3 within 8 bits and mixed with the char just decoded, so
          // each key depends on all earlier output at its parity.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
        }
        else {
          chars[j] = (chars[j].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
        }
      }
      // Interned and stored so later calls with the same id return this same instance.
      val result = String(chars).intern()
      decodedStrings[index] = result
      return result
    }
  }
}
