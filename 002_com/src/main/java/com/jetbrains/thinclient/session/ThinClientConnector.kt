/*
 * Drives a thin client from connection settings to a live protocol session. connect resolves the
 * connection info, then connectWire opens and handshakes a transport, openConnection wraps it in a
 * secure wire and waits for its first real state, and createSession builds the protocol, the app
 * and project client sessions and a ping tracker over that wire. Each step consumes the previous
 * step's result, so the order is fixed. Every object is created against the single lifetime given
 * at construction. Log and protocol texts come from a companion string table that is decoded
 * lazily and cached.
 */
package com.jetbrains.thinclient.session

import com.intellij.codeWithMe.ClientId
import com.intellij.frontend.FrontendApplicationInfo
import com.intellij.frontend.FrontendType
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.impl.ApplicationImpl
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.openapi.util.SystemInfoRt
import com.intellij.remoteDev.util.onTerminationOrNow
import com.intellij.ui.mac.foundation.MacUtil
import com.jetbrains.codeWithMe.model.codeWithMeDiagnosticsModel
import com.jetbrains.rd.framework.IdKind
import com.jetbrains.rd.framework.Identities
import com.jetbrains.rd.framework.Protocol
import com.jetbrains.rd.framework.Serializers
import com.jetbrains.rd.platform.codeWithMe.connection.ClientWire
import com.jetbrains.rd.platform.codeWithMe.connection.WireAborted
import com.jetbrains.rd.platform.codeWithMe.connection.WireConnected
import com.jetbrains.rd.platform.codeWithMe.connection.WireFailed
import com.jetbrains.rd.platform.codeWithMe.connection.WireNotStarted
import com.jetbrains.rd.platform.codeWithMe.connection.WireRejected
import com.jetbrains.rd.platform.codeWithMe.connection.WireState
import com.jetbrains.rd.platform.codeWithMe.connection.transport.channel.TransportConnector
import com.jetbrains.rd.platform.codeWithMe.connection.transport.channel.TransportInfo
import com.jetbrains.rd.platform.codeWithMe.connection.wire.HandshakeFailed
import com.jetbrains.rd.platform.codeWithMe.connection.wire.HandshakeSucceeded
import com.jetbrains.rd.platform.codeWithMe.connection.wire.LifetimedWire
import com.jetbrains.rd.platform.codeWithMe.connection.wire.SecureClientWire
import com.jetbrains.rd.platform.codeWithMe.connection.wire.SecureHandshake
import com.jetbrains.rd.platform.codeWithMe.connection.wire.registry.WireRegistration
import com.jetbrains.rd.platform.codeWithMe.settings.ConnectionInfo
import com.jetbrains.rd.platform.codeWithMe.settings.UsageStatisticsSettings
import com.jetbrains.rd.platform.codeWithMe.statistics.CodeWithMeLifecycleUsagesCollector
import com.jetbrains.rd.platform.codeWithMe.ui.WireStatsRegistryService
import com.jetbrains.rd.protocol.IdeRootMarshallersProvider
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.reactive.adviseWithPrev
import com.jetbrains.rdclient.client.createAppSession
import com.jetbrains.rdclient.client.createDefaultProjectSession
import com.jetbrains.rdclient.connection.ClientSessionListener
import com.jetbrains.rdclient.protocol.FrontendProtocolInitializer
import com.jetbrains.rdclient.protocol.RdDispatcher
import com.jetbrains.rdclient.protocol.RdStartUpSerializerRegistrar
import com.jetbrains.thinclient.ThinClientId
import com.jetbrains.thinclient.comms.ConnectionProgressWindow
import com.jetbrains.thinclient.comms.SecureWirePinHandler
import com.jetbrains.thinclient.diagnostics.ProtocolPingTracker
import com.jetbrains.thinclient.session.certificates.readHostAttribution
import com.jetbrains.thinclient.session.exceptions.ConnectionFailedException
import com.jetbrains.thinclient.session.exceptions.ThinClientException
import com.jetbrains.thinclient.unattendedHost.ThinClientPasswordAuthHandler
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import java.net.URI

/**
 * The parent lifetime is kept as the one lifetime for the transport, wire, protocol and sessions.
 * Callers get an instance through the internal constructor together with the progress window and
 * the PIN handler.
 */
class ThinClientConnector internal constructor(
  parentLifetime: Lifetime,
  private val connectionWindow: ConnectionProgressWindow,
  private val pinHandler: SecureWirePinHandler
) {
  private val clientId = ThinClientId.getInstance()
  /**
   * This label is used as the wire's name, as the id in handshake failure messages and as part of
   * the log prefix.
   */
  private val clientIdLabel = decodeString(-805556220 - -41852, -805556220 - -21810, 86114899811107L.toInt()) + clientId.value
  private val logPrefix = decodeString(-805556220 - -41853, -805556220 - -21979, 86114899811107L.toInt()) + clientIdLabel
  /**
   * Starts as NOT_TERMINATED. restart sets it to RESTARTING, and the nested wire lifetime sets it
   * to TERMINATED when that lifetime ends.
   */
  private val connectionState = MutableStateFlow(ConnectionState.NOT_TERMINATED)
  private val lifetime: Lifetime = parentLifetime

  companion object {
    // Encoded strings are packed into blocks; every chunk after the first one is prefixed by its length
    private val encodedStrings: Array<String?> = run {
      // There are 35 slots, the same size as decodedStrings. count advances once per decoded chunk
      // across both blocks, so chunk order fixes each string's slot index.
      val strings = arrayOfNulls<String>(35)
      val mask = intArrayOf(122, 15, 103, 94, 80, 57, 48)
      var count = 0
      for ((block, firstLength, blockKey) in listOf(Triple("", 5, 61), Triple("", 2, 55))) {
        var position = -1
        var length = firstLength
        while (true) {
          position++
          val chunk = block.substring(position, position + length).toCharArray()
          for (i in chunk.indices) {
            // Each char is XORed with blockKey xor mask[i % 7]. The mask index restarts at 0 for
            // every chunk and repeats every seven chars.
            chunk[i] = (chunk[i].code xor (blockKey xor mask[i % 7])).toChar()
          }
          strings[count++] = String(chunk).intern()
          position += length
          if (position >= block.length) break
          // The char right after a chunk holds the next chunk's length, and the next iteration's
          // position++ skips it. For example, a 5-char chunk at 0..4 leaves position at 5, reads
          // the length from block[5], and the next chunk starts at 6.
          length = block[position].code
        }
      }
      strings
    }
    /**
     * Parallel to encodedStrings by slot. A non-null entry means that slot was already decoded.
     */
    private val decodedStrings = arrayOfNulls<String>(35)

    private val LOG = logger<Companion>()
    /**
     * Exposes the companion logger to other code in the module.
     */
    internal val logger: com.intellij.openapi.diagnostic.Logger get() = LOG

    /**
     * Has 256 entries and is indexed by the low byte of an entry's first encoded char, so any char
     * code maps to a valid index.
     */
    private val DECODE_OFFSETS = intArrayOf(
      201, 8, 230, 183, 10, 182, 191, 93, 121, 156, 96, 15, 133, 196, 3, 36,
      186, 222, 254, 169, 159, 179, 189, 38, 164, 145, 62, 109, 7, 118, 98, 6,
      161, 200, 127, 228, 58, 73, 60, 176, 29, 24, 152, 173, 162, 88, 85, 205,
      44, 111, 80, 242, 208, 154, 64, 112, 125, 157, 151, 105, 23, 102, 144, 48,
      153, 130, 235, 92, 239, 185, 67, 9, 171, 192, 148, 101, 203, 30, 87, 89,
      211, 223, 18, 52, 27, 142, 97, 25, 163, 103, 166, 244, 22, 198, 216, 35,
      120, 41, 250, 99, 206, 139, 39, 55, 123, 71, 190, 113, 107, 31, 184, 140,
      77, 117, 86, 104, 160, 65, 81, 5, 251, 240, 170, 56, 141, 63, 45, 137,
      11, 149, 150, 16, 42, 28, 40, 193, 91, 246, 210, 238, 202, 204, 241, 227,
      95, 207, 134, 194, 14, 175, 178, 231, 83, 247, 217, 116, 37, 61, 19, 20,
      2, 119, 46, 47, 50, 82, 209, 181, 78, 229, 94, 100, 155, 213, 234, 17,
      214, 69, 195, 43, 224, 187, 232, 180, 218, 32, 70, 252, 138, 126, 115, 68,
      132, 131, 225, 146, 165, 188, 249, 54, 34, 76, 245, 33, 110, 74, 90, 135,
      253, 59, 219, 199, 237, 124, 75, 136, 108, 226, 147, 129, 143, 197, 4, 51,
      177, 243, 233, 53, 172, 1, 174, 84, 215, 26, 0, 158, 248, 57, 79, 255,
      114, 122, 236, 221, 168, 220, 13, 12, 212, 72, 128, 21, 49, 167, 106, 66
    )

    // Decodes an entry of the string table on first use and caches the result
    private fun decodeString(selector: Int, seed: Int, key: Int): String {
      // The slot is the low 16 bits of the three inputs XORed together with a constant. Callers
      // pass arithmetic expressions, so every argument affects which entry is read.
      val slot = (selector xor key xor 0xffff88a3.toInt()) and 0xffff
      // On a cache hit the stored string is returned without touching the encoded table again.
      decodedStrings[slot]?.let { return it }
      val chars = encodedStrings[slot]!!.toCharArray()
      val offset = DECODE_OFFSETS[chars[0].code and 0xff]
      val mixed = seed xor key
      // The starting key for even positions is the low byte of seed xor key minus the offset,
      // wrapped into 0..255. For example, 5 - 10 = -5 becomes 251.
      var even = (mixed and 0xff) - offset
      if (even < 0) even += 256
      // The key for odd positions comes the same way from the second byte of seed xor key.
      var odd = ((mixed and 0xffff) ushr 8) - offset
      if (odd < 0) odd += 256
      for (i in chars.indices) {
        if (i % 2 == 0) {
          chars[i] = (chars[i].code xor even).toChar()
          // The key is rotated right by 3 within a byte and XORed with the char just decoded. For
          // example, a key of 0x01 rotates to 0x20. Each char therefore depends on all earlier
          // chars in the same even or odd chain.
          even = (((even ushr 3) or (even shl 5)) xor chars[i].code) and 0xff
        }
        else {
          chars[i] = (chars[i].code xor odd).toChar()
          odd = (((odd ushr 3) or (odd shl 5)) xor chars[i].code) and 0xff
        }
      }
      // The interned result is cached, so later calls with the same slot return the same instance.
      return String(chars).intern().also { decodedStrings[slot] = it }
    }
  }

  /**
   * Only flips the state to RESTARTING. The wire and sessions are left as they are.
   */
  fun restart() {
    LOG.info(decodeString(1848087000 - 50819, 1848087000 - 58571, 127481371247604L.toInt()))
    connectionState.value = ConnectionState.RESTARTING
  }

  private fun createNestedLifetime(): LifetimeDefinition {
    return lifetime.createNested().apply {
      // onTerminationOrNow runs the handler immediately if the parent lifetime is already
      // terminated, so the state is set to TERMINATED at once in that case.
      onTerminationOrNow {
        LOG.warn(decodeString(-598334550 + -55358, 598465620 - 60503, 114298268074971L.toInt()))
        connectionState.value = ConnectionState.TERMINATED
      }
    }
  }

  internal suspend fun connect(initialConnectionSettings: ConnectionSettings): ConnectResult {
    // The same lifetime serves as both the connection lifetime and the transport lifetime.
    // Exceptions thrown by connectWire or openConnection propagate out of connect, and no session
    // is created in that case.
    return ConnectionInfoProvider.connectAsync(lifetime, initialConnectionSettings, connectionWindow).let {
      val transportInfo = connectWire(lifetime, lifetime, clientIdLabel, it)
      val wire = openConnection(initialConnectionSettings.url(), it, transportInfo)
      // The wire is registered for statistics before the protocol and sessions are built on it.
      WireStatsRegistryService.getInstance().registerWire(lifetime, wire)
      createSession(wire, it)
    }
  }

  private suspend fun connectWire(connectionLifetime: Lifetime,
                                  transportLifetime: Lifetime,
                                  id: String,
                                  connectionInfo: ConnectionInfo): TransportInfo {
    val stringKey = 14874318198591L.toInt()
    // The connector is bound to the transport lifetime and must be configured from the settings
    // before connect is called.
    val wire = TransportConnector(transportLifetime)
    wire.configure(connectionInfo.settings())

    val name = wire.connect(connectionLifetime).also {
      LOG.info(decodeString(-846450060 - -11556, 846450060 - 3625, stringKey) + it.name)
    }

    // The handshake runs against the shared wire registry and has three outcomes: success returns
    // the transport info, while failure or a null result closes the channel and throws.
    return when (SecureHandshake.perform(clientId, ThinClientWires.getInstance().getRegistry(), name)) {
      is HandshakeSucceeded -> name.also {
        LOG.info(it.name + decodeString(-846450060 - -11557, -846450060 - -18814, stringKey))
      }
      is HandshakeFailed -> {
        // The channel is closed before throwing so the failed transport is not left open.
        name.channel().close()
        throw ConnectionFailedException(decodeString(-846450060 - -11558, 846450060 + 10131, stringKey) + id +
                                        decodeString(-846450060 - -11559, -846450060 - -13432, stringKey))
      }
      null -> {
        name.channel().close()
        throw ConnectionFailedException(name.name + decodeString(-846450060 - -11552, 846450060 + 3504, stringKey))
      }
    }
  }

  private suspend fun openConnection(
    initialUrl: URI, connectionInfo: ConnectionInfo, transportInfo: TransportInfo): ClientWire {
    val stringKey = 17879876072838L.toInt()
    LOG.info(decodeString(72874920 - 65145, 72743850 + 57020, stringKey) + clientIdLabel)

    val connectionSettings = connectionInfo.settings()
    // The join link's session id is preferred. Without a join link, the full initial URL text is
    // used as the session id for password authentication.
    val sessionID = connectionSettings.joinLink()?.sessionId() ?: initialUrl.toString()

    val wire = SecureClientWire(
        lifetime,
        RdDispatcher(lifetime),
        clientIdLabel,
        clientId,
        transportInfo,
        false,
        pinHandler = { _, _, pin -> pinHandler.handlePin(pin) },
        passwordAuthHandler = ThinClientPasswordAuthHandler(sessionID),
        joinLink = connectionSettings.joinLink()
    )
    // Logs every state transition. The previous state is shown as nullable because the first
    // notification has no previous value.
    wire.state().adviseWithPrev(lifetime) { prevState, state ->
      LOG.info(decodeString(1757648700 + 7110, 1757648700 - 5766, 70418526124987L.toInt()) + prevState.asNullable +
               decodeString(1757648700 + 7111, 1757648700 + 10050, 70418526124987L.toInt()) + state)
    }

    LOG.info(decodeString(72874920 - 65151, 72743850 + 46660, stringKey))

    // Suspends until the wire leaves WireNotStarted. Only that first state decides the result;
    // later state changes are handled by the advise below.
    val connectionResult = wire.state().asFlow().filter { it != WireNotStarted }.first()

    LOG.info(logPrefix + decodeString(72874920 - 65152, 72743850 + 64072, stringKey) + connectionResult)

    // The macOS handler is attached before the outcome is checked, so it is registered for failed
    // connections too.
    onViewState(wire)

    // Reports only the initial outcome to usage statistics, before any exception is thrown below.
    logConnectionResult(connectionResult, connectionSettings.isUnattended(), clientId)

    return when (connectionResult) {
      is WireConnected -> {
        LOG.info(logPrefix + decodeString(72874920 - 65149, -72743850 + -57509, stringKey))
        // The nested lifetime's termination marks the connector TERMINATED.
        val resultWire = WireRegistration(LifetimedWire(wire, createNestedLifetime()))
        // Each later state change toggles the registration: it is activated while the wire is
        // WireConnected and deactivated otherwise.
        wire.state().advise(lifetime) {
          if (it == WireConnected) ThinClientWires.getInstance().getRegistry().activate(resultWire)
          else ThinClientWires.getInstance().getRegistry().deactivate(resultWire)
        }
        // The wire is registered under this client's id so the handshake registry can look it up.
        ThinClientWires.getInstance().getRegistry().register(clientId, resultWire)
        wire
      }
      is WireAborted -> {
        throw ConnectionFailedException(decodeString(72874920 - 65150, -72743850 + -57587, stringKey))
      }
      is WireRejected -> {
        // A rejection surfaces as a ThinClientException carrying the reason the wire reports.
        throw ThinClientException(connectionResult.reason())
      }
      is WireFailed -> {
        // Rethrows the wire's own failure cause unchanged.
        throw connectionResult.cause()
      }
      WireNotStarted -> {
        // Cannot be reached because the flow filter excludes WireNotStarted. error throws
        // IllegalStateException.
        error(decodeString(72874920 - 65139, 72743850 + 40253, stringKey))
      }
    }
  }

  private fun onViewState(wire: SecureClientWire) {
    // Has an effect only on macOS and returns immediately on other systems.
    if (!SystemInfoRt.isMac) {
      return
    }
    // view hands a separate lifetime to each state value. The wake-up runs only for WireConnected
    // and only while that state's lifetime is alive.
    wire.state().view(lifetime) { healthLifetime, state ->
      if (state is WireConnected) {
        healthLifetime.bracketIfAliveEx({
          MacUtil.wakeUpNeo(decodeString(-55311540 - -45790, -55311540 - -42061, 118176080412308L.toInt()))
        }) { it.run() }
      }
    }
  }

  private fun logConnectionResult(state: WireState, isUnattended: Boolean, id: ClientId) {
    // Nothing is reported when statistics are disabled. WireRejected and WireNotStarted are never
    // reported even when statistics are enabled.
    if (!UsageStatisticsSettings.getInstance().isEnabled()) {
      return
    }
    when (state) {
      is WireConnected -> CodeWithMeLifecycleUsagesCollector.CodeWithMeLifecycleLogger.onInitialConnectionSucceeded(isUnattended, id)
      is WireFailed, is WireAborted -> CodeWithMeLifecycleUsagesCollector.CodeWithMeLifecycleLogger.onInitialConnectionFailed(isUnattended, id)
      else -> {}
    }
  }

  private fun createSession(
    wire: ClientWire, connectionInfo: ConnectionInfo
  ): ConnectResult {
    val stringKey = 82794526883503L.toInt()
    // The protocol uses client-side identities and runs on the wire's scheduler, so its messages
    // are dispatched where the wire delivers them.
    val protocol = Protocol(
        name = decodeString(-442361250 - -39871, -442361250 - -55060, stringKey),
        serializers = Serializers(
            (IdeRootMarshallersProvider)), identity = Identities(IdKind.Client), scheduler = wire.scheduler(),
        wire = wire, lifetime = lifetime)

    // Every registrar adds its serializers before any session or initializer uses the protocol.
    // forEachExtensionSafe keeps going if one extension throws.
    RdStartUpSerializerRegistrar.EP_NAME.forEachExtensionSafe {
      it.register((protocol.serializers))
    }

    val (attribution, certificate) = readHostAttribution(wire)
    // Flag 1 of the host attribution forces unattended settings and is passed to the RemoteDev
    // frontend type.
    val securityInfo = attribution.hasFlag(1)
    val connectionSettings =
      if (securityInfo) connectionInfo.settings().copy(isUnattended = true)
      else connectionInfo.settings()

    val app = ApplicationManager.getApplication().also {
      // Both values are stored on the application, so other code can read the effective settings
      // and frontend type through these keys.
      it.putUserData(ThinClientDataKeys.connectionSettingsKey(), connectionSettings)
      it.putUserData(FrontendApplicationInfo.getFrontendTypeDataKey(), FrontendType.RemoteDev(
        securityInfo))
    }

    // Both the app session and the default project session are registered under this disposable,
    // which is created from the connector's lifetime.
    val clientAppSessionDef = lifetime.createNestedDisposable()
    val session = createAppSession(ThinClientId.fakeProtocolId, app as ApplicationImpl, protocol).apply {
      registerComponents()
      app.service<ClientSessionsManager<ClientAppSession>>()
        .registerSession(clientAppSessionDef, this)

      val projectSession = createDefaultProjectSession(this)
      projectSession.project.service<ClientSessionsManager<ClientProjectSession>>()
        .registerSession(clientAppSessionDef, projectSession)
    }
    val listenerManager = ThinClientProtocolExtListenerManager(protocol.lifetime, session, protocol,
                                                               decodeString(-442361250 - -39873, -442361250 - -47551, stringKey))

    // Services are preloaded in the lifetime's coroutine scope, so they run no longer than the
    // connection.
    session.preloadServices(lifetime.coroutineScope)

    // Initializers run only after the session exists and its services have been scheduled.
    FrontendProtocolInitializer.EP_NAME.forEachExtensionSafe {
      it.initialize(protocol)
    }

    // Listeners are notified last, once the protocol and sessions are fully set up.
    app.messageBus.syncPublisher(ClientSessionListener.TOPIC).appSessionInitialized(lifetime, session)

    wire.scheduler()
    // The ping tracker watches the diagnostics model and the wire's connected signal for as long
    // as the lifetime lasts.
    val pingTracker = ProtocolPingTracker(lifetime, protocol.codeWithMeDiagnosticsModel, wire.connected)
    // Bundles everything callers need: the lifetime, protocol, listener manager, effective
    // settings, host certificate and attribution, wire and ping tracker.
    return ConnectResult(
      lifetime, protocol, listenerManager,
      connectionSettings, certificate,
      attribution, wire,
      pingTracker
    )
  }
}
