/*
 * Answers SSH agent requests that arrive over the rd protocol from a client session. When an app
 * session starts, it installs identity-listing and signing handlers on the session's
 * SshAgentProxyModel, running on a background scheduler, and keeps the model's enabled flag in
 * step with the forwarding setting. Each request goes through
 * configureConnectionWithUserNotification. That method yields null when forwarding is off or the
 * user declines, reuses stored connection parameters that still validate, and otherwise asks the
 * user in a dialog on the UI thread. The chosen parameters lead either to the local agent exposed
 * by SshConnectionService or to an isolated connector holding a single key file. Failures become
 * an empty or failure result plus a notification and a log entry, so every request gets an answer.
 */
package com.jetbrains.thinclient.sshAgentProxy

import com.intellij.notification.Notification
import com.intellij.notification.NotificationType
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.openapi.util.NlsContexts
import com.intellij.ssh.SshConnectionService
import com.intellij.util.application
import com.intellij.util.text.nullize
import com.jcraft.jsch.agentproxy.AgentProxy
import com.jetbrains.codeWithMe.model.FailureSignRequestResult
import com.jetbrains.codeWithMe.model.SignRequestArg
import com.jetbrains.codeWithMe.model.SignRequestResult
import com.jetbrains.codeWithMe.model.SshAgentProxyModel
import com.jetbrains.codeWithMe.model.SshRequesterProcessInfo
import com.jetbrains.codeWithMe.model.sshAgentProxyModel
import com.jetbrains.rd.framework.createBackgroundScheduler
import com.jetbrains.rd.framework.impl.RdTask
import com.jetbrains.rd.platform.codeWithMe.context.ClientContextHolder
import com.jetbrains.rd.platform.codeWithMe.sshAgentProxy.SshAgentConnection
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IScheduler
import com.jetbrains.rdclient.client.protocol
import com.jetbrains.rdclient.connection.ClientSessionListener
import com.jetbrains.thinclient.PlatformFrontendSplitBundle
import com.jetbrains.thinclient.sshAgentProxy.state.AuthDialogState
import com.jetbrains.thinclient.sshAgentProxy.state.SshAgentForwardingSettings
import com.jetbrains.thinclient.sshAgentProxy.ui.SshAuthRequestDialog
import java.io.File
import java.nio.file.Files
import java.nio.file.Path
import kotlinx.coroutines.CoroutineScope

/**
 * The lazily built isolated connector belongs to the instance, so every session served by the same
 * instance shares it and the key most recently loaded into it.
 */
class SshAgentProxyEndPoint : ClientSessionListener {

  companion object {

    /**
     * Filled once when the companion initializes. decryptString indexes this array and
     * decodedStrings with the same index, so both must keep the same size of 43 entries.
     */
    private val encodedStrings: Array<String?> = unpackStrings()

    /**
     * Cache of decoded entries, where null means the entry has not been decoded yet.
     */
    private val decodedStrings: Array<String?> = arrayOfNulls(43)

    // Start values of the rolling keys, selected by the first char of an entry
    private val keyShifts: IntArray = intArrayOf(
      114, 179, 220, 241, 167, 254, 34, 41, 116, 155,
      149, 233, 91, 26, 189, 193, 33, 88, 245, 77,
      94, 61, 9, 183, 75, 119, 224, 2, 58, 141,
      48, 85, 131, 103, 12, 134, 101, 204, 59, 182,
      198, 187, 190, 121, 57, 71, 222, 248, 64, 173,
      253, 25, 157, 93, 158, 74, 54, 201, 144, 69,
      130, 42, 194, 140, 123, 97, 8, 212, 96, 237,
      206, 185, 161, 31, 135, 95, 89, 143, 45, 223,
      199, 176, 200, 205, 180, 86, 203, 153, 207, 37,
      128, 136, 1, 249, 156, 29, 208, 50, 166, 84,
      169, 148, 5, 215, 52, 138, 109, 255, 250, 234,
      226, 110, 68, 82, 243, 40, 19, 32, 230, 231,
      160, 125, 192, 100, 20, 36, 218, 195, 145, 164,
      15, 28, 240, 129, 115, 92, 4, 139, 55, 53,
      159, 132, 76, 99, 30, 90, 251, 73, 202, 147,
      178, 13, 39, 27, 252, 184, 81, 23, 24, 170,
      10, 225, 98, 0, 63, 87, 6, 175, 22, 78,
      113, 14, 216, 111, 244, 56, 108, 104, 133, 227,
      43, 79, 168, 197, 21, 47, 49, 51, 102, 242,
      3, 142, 210, 219, 66, 44, 38, 214, 165, 217,
      120, 229, 35, 11, 106, 236, 151, 105, 247, 181,
      232, 238, 154, 196, 117, 124, 118, 127, 146, 70,
      18, 172, 152, 62, 221, 67, 209, 80, 188, 72,
      246, 122, 16, 162, 137, 171, 211, 107, 213, 83,
      126, 17, 112, 191, 163, 46, 150, 7, 177, 235,
      60, 65, 174, 239, 228, 186
    )

    /**
     * Companion properties initialize in declaration order, so encodedStrings, decodedStrings and
     * keyShifts must stay declared above these calls; moved below, decryptString would index null
     * arrays.
     */
    private val notificationGroupId: String = decryptString(-711860364, 711882501, 131567021325375L.toInt())

    private val unknownError: String = decryptString(-711860361, 711875257, 131567021325375L.toInt())

    private val logger = Logger.getInstance(SshAgentProxyEndPoint::class.java)

    // Unpacks the string table from its two length-prefixed blobs, each xor-ed with its own key
    private fun unpackStrings(): Array<String?> {
      val strings = arrayOfNulls<String>(43)
      var count = 0
      // Each blob is xored character by character with its key xored with a mask; the mask cycles
      // through seven values by position within the entry.
      for ((packed, key) in arrayOf("" to 37, "" to 11)) {
        // Only the first entry's length is fixed here. Each later length is read from the
        // character right after the previous entry, which is why pos is advanced by one before
        // each substring to skip that prefix character.
        var length = '\u000e'.code
        var pos = -1
        while (true) {
          pos++
          val chars = packed.substring(pos, pos + length).toCharArray()
          var i = 0
          do {
            val mask = when (i % 7) {
              0 -> 94
              1 -> 84
              2 -> 1
              3 -> 6
              4 -> 22
              5 -> 94
              else -> 52
            }
            chars[i] = (chars[i].code xor (key xor mask)).toChar()
            i++
          } while (i < chars.size)
          strings[count++] = String(chars).intern()
          pos += length
          // The loop stops once the cursor reaches the blob's end. count keeps running across both
          // blobs, so the second blob's entries follow the first blob's in the table.
          if (pos >= packed.length) break
          length = packed[pos].code
        }
      }
      return strings
    }

    // Decodes the table entry selected by id and seed, caching the result
    private fun decryptString(id: Int, key: Int, seed: Int): String {
      // The index mixes id, seed and a constant, keeping the low 16 bits; it must fall in 0..42,
      // or the array access throws.
      val index = (id xor seed xor 0x2362) and 0xffff
      if (decodedStrings[index] == null) {
        val chars = encodedStrings[index]!!.toCharArray()
        // The low byte of the entry's first character chooses the starting shift.
        val shift = keyShifts[chars[0].code and 0xff]
        val mixed = key xor seed
        // There are two rolling keys, one built from the low byte and one from the next byte of
        // key xor seed. Each is reduced by the shift and wrapped back into 0..255 when it goes
        // negative.
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            // After each character is decoded, its key is rotated right by 3 within 8 bits and
            // xored with that decoded character. Every character therefore depends on all earlier
            // characters of the same parity, so they must be processed in order.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          } else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        // Interned and cached, so later calls with the same id and seed return this instance
        // without decoding again.
        decodedStrings[index] = String(chars).intern()
      }
      return decodedStrings[index]!!
    }
  }

  /**
   * Called for LocalAgent parameters. When no proxy connector is configured, it logs, shows an
   * information notification and returns null, which callers treat as "no connection". Exceptions
   * from the service propagate to the catch in createConnectionFromParams.
   */
  private fun getSshAgentConnection(): SshAgentConnection? {
    // Get SSH service
    val sshService = SshConnectionService.getInstance()

    val connectorData = sshService.agentProxyConnectorFactory.get() // null if not set

    if (connectorData != null) {
      val (connector, name) = connectorData
      if (logger.isTraceEnabled) {
        logger.trace(decryptString(-586386976, 586396398, 2494789603971L.toInt()) + name)
      }
      // The connector's name is used only in the trace message above.
      return SshAgentConnectionOverProxy(AgentProxy(connector))
    }
    if (logger.isDebugEnabled) {
      logger.debug(decryptString(-586386973, -586391239, 2494789603971L.toInt()), null)
    }
    notify(
      message = PlatformFrontendSplitBundle.message(decryptString(-586386974, -586404680, 2494789603971L.toInt())),
      notificationType = NotificationType.INFORMATION
    )
    return null
  }

  /**
   * Built on first use, so the askpass support and the MSYS directory lookup happen only when a
   * SpecifiedKey request arrives. The directory is passed as a lambda and resolved whenever the
   * connector invokes it. If building throws, lazy is not marked initialized and retries on the
   * next access.
   */
  private val isolatedAgentConnector: IsolatedSshAgentConnector by lazy {
    val askPassSupport = IsolatedSshAgentConnector.createIdeaAskPassSupport()
    IsolatedSshAgentConnector.createConnector(
      askPassSupport,
      {
        MsysSshAgentBinariesLocator.getMsysSshAgentDirectory().toFile()
      })
  }

    /**
     * Used only to construct SshAuthRequestDialog.
     */
    private val coroutineScope: CoroutineScope

    constructor(coroutineScope: CoroutineScope) {
      this.coroutineScope = coroutineScope
    }

  /**
   * Runs once per app session. The scheduler and the message-bus connection are both tied to the
   * session lifetime, so the handlers and the settings listener stop with the session.
   */
  override fun appSessionInitialized(lifetime: Lifetime, session: ClientAppSession) {
    val scheduler = createBackgroundScheduler(lifetime, this::class.java.name)
    val sshAgentProxyModel = session.protocol
      .sshAgentProxyModel

    // The handlers are in place before enabled is first set from the current setting.
    sshAgentProxyModel.initCallbacks(scheduler)
    val forwardingEnabled = SshAgentForwardingSettings.getInstance().forwardingEnabled
    sshAgentProxyModel.enabled.set(
      forwardingEnabled
    )
    application
      .messageBus
      .connect(
        lifetime.createNestedDisposable()
      )
      .subscribe(
        SshAgentForwardingSettingsListener.TOPIC,
        object : SshAgentForwardingSettingsListener {
          // Rereads the setting instead of using a value from the event, so the model always
          // receives the current state.
          override fun onChanged() {
            val newState =  SshAgentForwardingSettings.getInstance().forwardingEnabled
            sshAgentProxyModel.enabled.set(newState)
          }
        }
      )
  }

  private fun SshAgentProxyModel.initCallbacks(scheduler: IScheduler) {
    // The first argument to set is null, and the handler runs on the background scheduler.
    // Declined or disabled access gives an empty list rather than a failed task, so the remote
    // side simply sees no identities.
    requestIdentities.set(null, scheduler) { lifetime, req ->
      if (logger.isTraceEnabled) {
        logger.trace(decryptString(1530477230, -1530483562, 83667493394897L.toInt()))
      }
      // The first argument is a label that surfaces only in the debug log written when the user
      // declines.
      val connection = configureConnectionWithUserNotification(
        decryptString(1530477229, -1530491981, 83667493394897L.toInt()),
        requesterProcess = req.requesterProcess
      )
      if (connection == null) {
        return@set RdTask.fromResult(emptyList())
      }
      try {
        connection
          .requestIdentities(
            req
          )
          .let {
            RdTask.fromResult(it)
          }
      } catch (t: Throwable) {
        val s1 = PlatformFrontendSplitBundle.message(
          decryptString(1530477228, 1530475586, 83667493394897L.toInt()),
          t.message ?: decryptString(1530477217, -1530491304, 83667493394897L.toInt())
        )
        notify(s1, NotificationType.WARNING)

        logger.warn(decryptString(1530477203, -1530463720, 83667493394897L.toInt()), t)

        RdTask.fromResult(emptyList())
      }
    }
    // Signing shares the scheduler and the access flow with identity listing, through
    // handleSignRequest.
    signRequest.set(null, scheduler, ::handleSignRequest)
  }

  /**
   * Checks run in a fixed order: the forwarding flag first, then stored parameters that still
   * validate, and the dialog only as a last resort. invokeAndWait blocks the scheduler thread
   * until the user answers. userAccept is a var because it is assigned inside that lambda.
   */
  private fun configureConnectionWithUserNotification(
    operationComment: String,
    requesterProcess: SshRequesterProcessInfo
  ): SshAgentConnection? {
    val sshAgentForwardingSettings = SshAgentForwardingSettings.getInstance()

    if (!sshAgentForwardingSettings.forwardingEnabled) {
      if (logger.isTraceEnabled) {
        logger.trace(decryptString(-1543751589, -1543735564, 29659500387134L.toInt()))
      }
      return null
    }
    var userAccept = false

    // A missing client context is only traced; the flow continues regardless.
    if (ClientContextHolder.INSTANCE.current().value() == null) {
      if (logger.isTraceEnabled) {
        logger.trace(decryptString(-1543751596, 1543754949, 29659500387134L.toInt()))
      }
    }
    // The dialog receives this state and, on acceptance, applyChangesToState writes the user's
    // choices into it. It is saved as lastDialogAuthState only after acceptance, so a declined
    // dialog leaves the saved state untouched.
    val dialogState = sshAgentForwardingSettings.lastDialogAuthState ?: AuthDialogState()
    val connectionParams = sshAgentForwardingSettings.connectionParams
    // Stored parameters that pass validation skip the dialog entirely.
    if (connectionParams != null && isConnectionParametersValid(connectionParams)) {
      if (logger.isTraceEnabled) {
        logger.trace(decryptString(-1543751595, 1543735195, 29659500387134L.toInt()) + connectionParams)
      }
      return createConnectionFromParams(connectionParams)
    }
    if (logger.isTraceEnabled) {
      logger.trace(decryptString(-1543751594, -1543752360, 29659500387134L.toInt()))
    }
    application.invokeAndWait {
      val dialog = SshAuthRequestDialog(
        coroutineScope,
        dialogState,
        requesterProcess,
      )
      // Exit code 0 means the user accepted the request
      val response = dialog.show()
      userAccept = response == 0
      if (userAccept) {
        dialog.applyChangesToState()
      }
    }
    if (!userAccept) {
      if (logger.isDebugEnabled) {
        logger.debug("$operationComment" + decryptString(-1543751593, -1543752833, 29659500387134L.toInt()), null)
      }
      return null
    }
    sshAgentForwardingSettings.lastDialogAuthState = dialogState
    // AllowForSession stores the chosen parameters as currentSessionParams. AllowForThisRequest
    // stores nothing beyond lastDialogAuthState, so the connection is still built from the
    // dialog's parameters, but only for this request.
    when (dialogState.accessType) {
      ProvideAccessType.AllowForSession -> sshAgentForwardingSettings.currentSessionParams =
        dialogState.connectionParams
      ProvideAccessType.AllowForThisRequest -> {
        if (logger.isTraceEnabled) {
          logger.trace(decryptString(-1543751600, -1543735003, 29659500387134L.toInt()))
        }
      }
    }
    return createConnectionFromParams(dialogState.connectionParams)
  }

  /**
   * Either branch catches every throwable, notifies, and returns null, so callers only ever see a
   * connection or null.
   */
  private fun createConnectionFromParams(
    connectionParams: ConnectionParams
  ): SshAgentConnection? {
    return when (connectionParams.forwardingType) {
      ForwardingType.LocalAgent -> {
        try {
          getSshAgentConnection()
        } catch (e: Throwable) {
          logger.warn(decryptString(-983692014, -983671958, 94372332711549L.toInt()), e)
          val s1 = PlatformFrontendSplitBundle.message(
            decryptString(-983692015, 983686716, 94372332711549L.toInt()),
            e.message ?: decryptString(-983692016, -983681568, 94372332711549L.toInt())
          )
          notify(s1, NotificationType.INFORMATION)
          null
        }
      }

      ForwardingType.SpecifiedKey -> {
        try {
          val sshAgentConnector = isolatedAgentConnector
          // Keys are cleared before adding, so the shared isolated agent holds only the key for
          // the current parameters, replacing any key left by an earlier request.
          sshAgentConnector.clearKeys()
          sshAgentConnector.addSshKey(File(connectionParams.resolvedKeyPath))
          SshAgentConnectionOverProxy(AgentProxy(sshAgentConnector))
        } catch (e: Throwable) {
          logger.warn(decryptString(-983692017, 983687843, 94372332711549L.toInt()), e)
          val s1 = PlatformFrontendSplitBundle.message(
            decryptString(-983692018, -983682020, 94372332711549L.toInt()),
            e.message ?: decryptString(-983692019, 983677428, 94372332711549L.toInt())
          )
          notify(s1, NotificationType.INFORMATION)
          null
        }
      }
    }
  }

  /**
   * The group id and title come from the string table. notify(null) is given no project.
   */
  private fun notify(@NlsContexts.NotificationContent message: String, notificationType: NotificationType) {
    Notification(
      decryptString(-1551335442, -1551356906, 101651734617247L.toInt()),
      PlatformFrontendSplitBundle.message(decryptString(-1551335447, 1551337840, 101651734617247L.toInt())),
      message,
      notificationType
    )
      .notify(null)
  }

  /**
   * Only SpecifiedKey parameters are checked; any other forwarding type passes. The explicit
   * filePath is used unless it is null or blank, in which case autodetectedKeyPath is used. For
   * example, filePath "  " with autodetectedKeyPath null gives a blank path and returns false; a
   * non-blank path still fails when no file exists there.
   */
  private fun isConnectionParametersValid(connectionParams: ConnectionParams): Boolean {
    if (logger.isTraceEnabled) {
      logger.trace(decryptString(-477483780, -477475355, 2284445110155L.toInt()) + connectionParams)
    }
    if (connectionParams.forwardingType == ForwardingType.SpecifiedKey) {
      val filePath = (connectionParams.filePath.nullize(true) ?:
                            connectionParams.autodetectedKeyPath)
      if (filePath.isNullOrBlank()) {
        if (logger.isTraceEnabled) {
          logger.trace(decryptString(-477483777, -477488270, 2284445110155L.toInt()) + connectionParams)
        }
        return false
      }
      if (Files.notExists(Path.of(filePath))) {
        if (logger.isTraceEnabled) {
          logger.trace(decryptString(-477483791, -477492494, 2284445110155L.toInt()) + filePath)
        }
        return false
      }
    }
    if (logger.isTraceEnabled) {
      logger.trace(decryptString(-477483792, 477482420, 2284445110155L.toInt()))
    }
    return true
  }

  /**
   * Mirrors the identity handler: no connection or any thrown error yields
   * FailureSignRequestResult, never an errored task. The error case also raises a warning
   * notification and writes a log entry.
   */
  private fun handleSignRequest(lifetime: Lifetime, arg: SignRequestArg): RdTask<SignRequestResult> {
    if (logger.isTraceEnabled) {
      logger.trace(decryptString(-851796166, -851777856, 11123113507963L.toInt()) + arg)
    }
    val connection = configureConnectionWithUserNotification(
      decryptString(-851796163, 851791375, 11123113507963L.toInt()),
      requesterProcess = arg.requesterProcess
    )
    if (connection == null) {
      return RdTask.fromResult(
        FailureSignRequestResult(
        )
      )
    }
    try {
      val result =
        connection.sign(
          arg,
        )
      if (logger.isTraceEnabled) {
        logger.trace(decryptString(-851796164, 851799906, 11123113507963L.toInt()))
      }
      return RdTask.fromResult(result)
    } catch (t: Throwable) {
      val s1 = PlatformFrontendSplitBundle.message(
        decryptString(-851796161, -851788490, 11123113507963L.toInt()),
        t.message ?: decryptString(-851796213, 851782642, 11123113507963L.toInt())
      )
      notify(s1, NotificationType.WARNING)
      logger.warn(decryptString(-851796162, 851792752, 11123113507963L.toInt()), t)

      return RdTask.fromResult(
        FailureSignRequestResult())
    }
  }
}
