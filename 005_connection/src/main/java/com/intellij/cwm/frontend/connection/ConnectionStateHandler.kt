/*
 * Turns connection state changes into what the user sees. A Declined state is rewritten as a
 * Terminated state carrying an exit code and a reason message, then passed to setConnectionState.
 * A Terminated state is routed to a dialog on the event dispatch thread. showConnectionDialog
 * chooses the dialog from the ConnectionCode and hands it an onClose callback that calls
 * dispatchCode with the raw exit code. Text shown or thrown comes from bundle messages or from
 * decryptString, which unmasks entries of a table built once in the companion initializer and
 * caches each result.
 */
package com.intellij.cwm.frontend.connection

import com.intellij.cwm.frontend.notifications.GuestNotifications
import com.intellij.cwm.plugin.common.CodeWithMeCommonBundle
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.asContextElement
import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.openapi.ui.Messages
import com.intellij.util.application
import com.intellij.util.concurrency.ThreadingAssertions
import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind
import com.jetbrains.rd.platform.codeWithMe.connection.RejectReason
import com.jetbrains.thinclient.PlatformFrontendSplitBundle
import com.jetbrains.thinclient.connection.ConnectionCode
import com.jetbrains.thinclient.connection.reason.RejectReasonDescription
import com.jetbrains.thinclient.connection.state.BaseConnectionStateHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ConnectionStateHandler(scope: CoroutineScope) : BaseConnectionStateHandler(
  scope
) {
  /**
   * Built once at construction: a table entry followed by the clientId of the application's
   * current client session. It prefixes the error thrown for unhandled connection codes.
   */
  val clientPrefix: String =
    "${decryptString(-1745197050 - -29233, 1745197050 - (-31592).toChar().code, 11619631704476L.toInt())}${ClientSessionsUtil.getCurrentSession(application).clientId.value}"

  suspend fun handleTerminated(
    exitCode: Int,
    message: String?,
  ) {
    // showConnectionDialog asserts it runs on the EDT. ModalityState.any() lets this block run
    // even while another modal dialog is open.
    withContext(Dispatchers.EDT + ModalityState.any().asContextElement()) {
      // The exit code is converted only to choose the dialog; onClose dispatches the original
      // integer, so dispatchCode sees the exact code reported.
      showConnectionDialog(toConnectionCode(exitCode), message) { dispatchCode(exitCode) }
    }
  }

  internal suspend fun handleConnectionState(
    state: ConnectionStateKind,
  ) {
    // Only Declined and Terminated states are acted on; every other kind is ignored.
    when (state) {
      is ConnectionStateKind.Declined -> {
        // A decline is not shown directly. For example, GuestLimitReached becomes
        // Terminated(GUEST_LIMIT_REACHED.exitCode, its description).
        setConnectionState(declinedToTerminated(state))
      }

      is ConnectionStateKind.Terminated -> {
        handleTerminated(state.exitCode, state.message)
      }

      else -> {}
    }
  }

  private fun declinedToTerminated(declined: ConnectionStateKind.Declined): ConnectionStateKind.Terminated {
    // Maps the three supported reasons to a code and a description. Any other reason throws
    // IllegalStateException with the reason appended to a table message.
    val exitCodeWithMessage = when (declined.reason) {
      RejectReason.UserDeclined -> {
        ConnectionCode.CONNECTION_DECLINED to RejectReasonDescription(RejectReason.UserDeclined).message()
      }
      RejectReason.GuestLimitReached -> {
        ConnectionCode.GUEST_LIMIT_REACHED to RejectReasonDescription(RejectReason.GuestLimitReached).message()
      }
      RejectReason.OtherControllerLaunched -> {
        ConnectionCode.OTHER_CONTROLLER_LAUNCHED to RejectReasonDescription(RejectReason.OtherControllerLaunched).message()
      }
      else -> {
        error("${decryptString(1823183700 + 8170, -1823183700 - 984, 130578067505308L.toInt())}${declined.reason}")
      }
    }
    val (connectionCode, message) = exitCodeWithMessage
    // Only the numeric exitCode of the ConnectionCode is stored in the new state.
    return ConnectionStateKind.Terminated(connectionCode.exitCode, message)
  }

  private fun showConnectionDialog(
    connectionCode: ConnectionCode,
    message: String?,
    onClose: (() -> Unit)? = null,
  ) {
    // Throws when called off the EDT; handleTerminated switches to it first.
    ThreadingAssertions.assertEventDispatchThread()
    when (connectionCode) {
      // These codes show nothing and never call onClose.
      ConnectionCode.FORCED_DISCONNECT, ConnectionCode.PORT_FORWARDING_ENDED -> {}
      // No dialog is shown; onClose runs immediately if one was given.
      ConnectionCode.EXIT, ConnectionCode.OTHER_CONTROLLER_LAUNCHED -> {
        onClose?.invoke()
      }

      ConnectionCode.GUEST_LIMIT_REACHED -> {
        GuestNotifications.showGuestLimitReachedDialog(onClose = onClose)
      }

      ConnectionCode.INVALID_TOKEN -> {
        // This dialog takes no onClose, so for this code the callback is never invoked.
        Messages.showErrorDialog(
          PlatformFrontendSplitBundle.message(
            decryptString(-584965410 + -(-1785).toChar().code, -584965410 + -(-11749).toChar().code, 108603128076926L.toInt())
          ),
          PlatformFrontendSplitBundle.message(
            decryptString(-584965410 + -(-1778).toChar().code, -584965410 + -(-12423).toChar().code, 108603128076926L.toInt())
          )
        )
      }

      ConnectionCode.NO_RETRIES_LEFT -> {
        GuestNotifications.showNoRetriesLeftDialog(onClose = onClose)
      }

      ConnectionCode.SESSION_NOT_FOUND -> {
        // A null message throws IllegalArgumentException before any dialog appears.
        requireNotNull(message) {
          decryptString(-584965410 + -(-1779).toChar().code, -585096480 - -(-5473).toChar().code, 108603128076926L.toInt())
        }
        GuestNotifications.showSessionNotFoundDialog(message, onClose)
      }

      ConnectionCode.CONNECTION_DECLINED -> {
        GuestNotifications.showCwmConnectionDeclinedDialog(message, onClose = onClose)
      }

      ConnectionCode.FREE_SESSION_ENDED -> {
        GuestNotifications.showFreeSessionEndedDialog(onClose = onClose)
      }

      ConnectionCode.GUEST_KICKED -> {
        GuestNotifications.showKickedByHostDialog(onClose = onClose)
      }

      ConnectionCode.SESSION_ENDED_BY_HOST -> {
        GuestNotifications.showSessionEndedByHostDialog(message, onClose = onClose)
      }

      ConnectionCode.HOST_EXITTING -> {
        GuestNotifications.showCwmHostExitingDialog(message, onClose = onClose)
      }

      ConnectionCode.CONNECTION_ERROR, ConnectionCode.TERMINATE_ERROR -> {
        GuestNotifications.showCwmErrorDialog(
          message ?: CodeWithMeCommonBundle.message(
            decryptString(-584965410 + -(-1780).toChar().code, 584965410 + (-17688).toChar().code, 108603128076926L.toInt())
          ),
          onClose = onClose
        )
      }

      else -> error(
        "${clientPrefix}${decryptString(-584965410 + -(-1781).toChar().code, 584965410 + (-650).toChar().code, 108603128076926L.toInt())}$connectionCode"
      )
    }
  }

  companion object {
    /**
     * Filled once in init with the unmasked chunks. decryptString indexes it with a value derived
     * from its arguments.
     */
    private val encryptedStrings: Array<String?>
    /**
     * Lazy cache parallel to encryptedStrings; a null slot means that entry has not been decrypted
     * yet.
     */
    private val decryptedStrings: Array<String?>

    // Per-string key offset, chosen by the first encrypted character
    private val keyTable = intArrayOf(
      124, 97, 121, 126, 231, 193, 164, 249, 221, 106,
      169, 109, 101, 51, 16, 237, 211, 7, 44, 251,
      149, 222, 156, 89, 30, 3, 127, 102, 175, 118,
      228, 40, 1, 186, 19, 32, 86, 92, 216, 239,
      80, 41, 37, 55, 166, 52, 62, 154, 57, 77,
      83, 36, 178, 224, 134, 197, 15, 253, 23, 120,
      43, 10, 104, 172, 70, 157, 67, 91, 90, 95,
      180, 234, 229, 163, 171, 64, 248, 61, 235, 219,
      112, 160, 183, 214, 192, 135, 143, 173, 220, 227,
      87, 26, 195, 139, 65, 187, 122, 167, 69, 176,
      138, 8, 79, 111, 56, 136, 128, 6, 129, 182,
      244, 47, 74, 28, 25, 34, 2, 247, 179, 145,
      119, 217, 159, 48, 85, 245, 208, 141, 113, 130,
      38, 242, 42, 116, 198, 203, 82, 110, 72, 240,
      250, 137, 185, 54, 107, 207, 153, 71, 76, 215,
      68, 188, 170, 132, 196, 33, 155, 96, 142, 199,
      131, 35, 123, 230, 59, 12, 152, 236, 0, 105,
      181, 78, 194, 18, 232, 88, 45, 133, 53, 31,
      200, 17, 117, 140, 146, 50, 81, 100, 60, 202,
      162, 151, 11, 5, 148, 14, 206, 39, 98, 108,
      254, 246, 189, 177, 201, 13, 22, 147, 114, 46,
      4, 94, 103, 150, 29, 75, 226, 238, 27, 174,
      21, 144, 225, 184, 243, 210, 165, 63, 190, 73,
      125, 93, 9, 66, 223, 49, 252, 233, 255, 161,
      168, 204, 99, 241, 58, 205, 115, 213, 84, 212,
      218, 158, 24, 209, 191, 20
    )

    // Splits the two packed blobs into length-prefixed chunks and unmasks each one
    init {
      // Nine slots; count advances by one for each chunk, across both blobs.
      val strings = arrayOfNulls<String>(9)
      var count = 0
      var blob = ""
      var blobLength = "".length
      var chunkLength = 2
      var position = -1
      var chunkKey = 51
      var secondBlob = false
      while (true) {
        position++
        val chunk = blob.substring(position, position + chunkLength)
        strings[count++] = decodeChunk(chunk, chunkKey)
        position += chunkLength
        if (position < blobLength) {
          // The character right after a chunk gives the next chunk's length. The increment at the
          // top of the loop then skips past that length character.
          chunkLength = blob[position].code
          continue
        }
        // When the first blob is used up, position, length and key are reset for the second blob.
        // Finishing the second blob ends the loop.
        if (secondBlob) {
          break
        }
        blob = ""
        blobLength = "".length
        chunkLength = 30
        position = -1
        chunkKey = 30
        secondBlob = true
      }
      encryptedStrings = strings
      decryptedStrings = arrayOfNulls(9)
    }

    /**
     * XORs each character with chunkKey xor a mask chosen by index modulo 7, so index 7 reuses
     * index 0's mask. The result is interned.
     */
    private fun decodeChunk(chunk: String, chunkKey: Int): String {
      val chars = chunk.toCharArray()
      var i = 0
      do {
        val mask = when (i % 7) {
          0 -> 42
          1 -> 93
          2 -> 19
          3 -> 63
          4 -> 89
          5 -> 5
          else -> 27
        }
        // Example: with chunkKey 51 at index 0 the mask is 42, and 51 xor 42 = 25, so the first
        // character is XORed with 25.
        chars[i] = (chars[i].code xor (chunkKey xor mask)).toChar()
        i++
      } while (i < chars.size)
      return String(chars).intern()
    }

    // Decrypts a table entry on first use and caches the result
    private fun decryptString(id: Int, key: Int, seed: Int): String {
      // Only the low 16 bits are kept. The result must still fall within the nine-slot arrays, or
      // the lookup throws.
      val index = (id xor seed xor 0xfffff3aa.toInt()) and 0xffff
      if (decryptedStrings[index] == null) {
        val chars = encryptedStrings[index]!!.toCharArray()
        // The first masked character, reduced to a byte, selects an offset from keyTable. That
        // offset is subtracted from both starting keys.
        val offset = keyTable[chars[0].code and 0xff]
        val mixed = key xor seed
        // The low byte of key xor seed starts the key for even positions, and the next byte starts
        // the key for odd positions. The subtraction wraps modulo 256: a byte of 10 with offset 30
        // gives -20, corrected to 236.
        var evenKey = (mixed and 0xff) - offset
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - offset
        if (oddKey < 0) {
          oddKey += 256
        }
        // After each character, its key is rotated right by 3 within 8 bits and XORed with the
        // character just produced. For example, key 1 rotates to 32. So every output character
        // depends on all earlier ones of the same parity.
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          } else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        // Interned and cached, so later calls with the same index skip the decryption.
        decryptedStrings[index] = String(chars).intern()
      }
      return decryptedStrings[index]!!
    }
  }
}
