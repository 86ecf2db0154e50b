/*
 * Backs a connection configuration widget with reactive properties. It loads duration settings
 * from a stored widget state and writes later edits back into that state. Each parsed duration
 * goes to the wire ping handles, the UI delay processor or the client connection registry. Ping
 * round-trip counts from subclass sources become padded text, and the current session's wire state
 * is shown as a string. An enabled flag is shared with an application service and a message-bus
 * topic, and injected ping delays are applied only while it is on.
 */
package com.jetbrains.rd.platform.codeWithMe.controlCenter.tab.connectionWidget

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.Project
import com.intellij.openapi.rd.util.launchChildOnUi
import com.intellij.openapi.rd.util.launchNonUrgentBackground
import com.intellij.util.application
import com.jetbrains.rd.platform.codeWithMe.controlCenter.tab.connectionWidget.property.ConnectionConfigDurationEntry
import com.jetbrains.rd.platform.codeWithMe.controlCenter.tab.connectionWidget.property.ConnectionConfigDurationProperty
import com.jetbrains.rd.platform.codeWithMe.controlCenter.tab.connectionWidget.property.ConnectionConfigProperty
import com.jetbrains.rd.platform.codeWithMe.controlCenter.tab.connectionWidget.property.ConnectionPropertyFactory
import com.jetbrains.rd.platform.codeWithMe.controlCenter.tab.connectionWidget.state.ConnectionConfigDurationStateProperty
import com.jetbrains.rd.platform.codeWithMe.controlCenter.tab.connectionWidget.state.ConnectionConfigurationWidgetState
import com.jetbrains.rd.platform.codeWithMe.registry.ClientWireRegistry
import com.jetbrains.rd.platform.codeWithMe.registry.WireEntry
import com.jetbrains.rd.platform.codeWithMe.support.ConnectionState
import com.jetbrains.rd.platform.codeWithMe.support.WireState
import com.jetbrains.rd.platform.codeWithMe.connection.settings.ConnectionRegistry
import com.jetbrains.rd.platform.codeWithMe.ui.WireStatsPresentationUtil
import com.jetbrains.rd.platform.codeWithMe.ui.WireStatsRegistryService
import com.jetbrains.rd.platform.util.subscribe
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.flowInto
import com.jetbrains.rd.util.reactive.adviseNotNull
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import org.jetbrains.annotations.ApiStatus
import kotlin.time.Duration
import kotlin.time.DurationUnit

@ApiStatus.Internal
abstract class ConnectionConfigInternalWidgetModel(protected val lifetime: Lifetime, private val project: Project) {

  companion object {
    private val logger: Logger = Logger.getInstance(Companion::class.java)

    /**
     * Offers the five units from milliseconds upward, leaving out nanoseconds and microseconds.
     */
    val durationUnitValues: List<DurationUnit> =
      DurationUnit.entries.filter { unit -> unit != DurationUnit.NANOSECONDS && unit != DurationUnit.MICROSECONDS }
  }

  // -- TAB LEVEL --
  val enabledProperty: IProperty<Boolean> = Property(
    ApplicationManager.getApplication()
      .service<ConnectionConfigurationWidgetService>()
      .isEnabled
  )

  // -- DELAY-UI --
  val pingsDirectProperty: IProperty<String> = Property("").apply { getDirectPings(project).flowInto(lifetime, this) { pingsDirectProperty(it) } }
  /**
   * Like the direct ping text above, each incoming round-trip millisecond count is turned into
   * text by delayPresentation for as long as lifetime lives.
   */
  val pingUiProperty: IProperty<String> = Property("").apply { getUiPings(project).flowInto(lifetime, this) { pingUiProperty(it) } }
  /**
   * Holds half of the configured direct ping delay, the share added on this side. It is pushed to
   * the current wire from init and to each wire when that wire connects.
   */
  private val delayPingDirectOneSideProperty: IProperty<Duration> = Property(Duration.ZERO)
  /**
   * Edits here are parsed and halved into delayPingDirectOneSideProperty; an entry that does not
   * convert to a Duration is ignored.
   */
  val delayPingDirectProperty: ConnectionConfigDurationProperty = ConnectionPropertyFactory.createDurationProperty(
    lifetime, "", unit = DurationUnit.MILLISECONDS
  ) { delayPingDirectProperty(it) }
  /**
   * Parsed edits go to uiThreadDelayProcessor rather than to a wire.
   */
  val delayPingUiProperty: ConnectionConfigDurationProperty = ConnectionPropertyFactory.createDurationProperty(
    lifetime, "", unit = DurationUnit.MILLISECONDS
  ) { delayPingUiProperty(it) }

  /**
   * Used only by getAllConfigProperties, so that resetConfiguration also covers the two ping
   * delays.
   */
  private val _pingDelayProperties: Array<ConnectionConfigProperty<out Any>> = arrayOf(
    delayPingDirectProperty, delayPingUiProperty
  )

  // -- TRANSPORT LEVEL --
  val transportSpeedStateProperty: IProperty<String> = Property("")

  // -- WIRE LEVEL PROPERTIES --
  val wireConnectionStateProperty: IProperty<String> = run {
    // Starts from the closing state so the widget still has a value when no wire entry is found
    // for the current client.
    val stateProperty = Property(WireState.ClosingState.toString())

    val wireStorage = getWireStorage()

    val wireEntry = wireStorage.find(ClientSessionsUtil.getCurrentSession(application).clientId)

    if (wireEntry == null) {
      logger.error("")
      return@run stateProperty
    }

    // Only the current client's wire drives the displayed text, while the loop below subscribes
    // every registered wire.
    wireEntry.transports.session.connectionState.flowInto(lifetime, stateProperty) { wireConnectionState(it) }

    // push the one-side ping delay to every wire once it connects
    for (entry in wireStorage.getAll()) {
      // Inside run, this is the model, so the handler can read its one-side delay when the wire
      // connects.
      entry.transports.session.connected.advise(lifetime) { connected ->
        wireConnectionStateUpdate(entry, this, connected)
      }
    }

    stateProperty
  }

  /**
   * Lazy, but forced when _connectionConfigProperties is built below, so all three exist before
   * init runs.
   */
  private val connectionIdleTimeoutProperty: ConnectionConfigDurationProperty by lazy {
    ConnectionPropertyFactory.createDurationProperty(
      lifetime, ConnectionRegistry.ClientSettings.connectionIdleTimeout
    ) { connectionIdleTimeoutDelegate(it) }
  }

  private val pingsIntervalProperty: ConnectionConfigDurationProperty by lazy {
    ConnectionPropertyFactory.createDurationProperty(
      lifetime, ConnectionRegistry.ClientSettings.pingsInterval
    ) { pingsIntervalDelegate(it) }
  }

  private val transportLifetimeTerminationDelayProperty: ConnectionConfigDurationProperty by lazy {
    ConnectionPropertyFactory.createDurationProperty(
      lifetime, ConnectionRegistry.ClientSettings.transportLifetimeTerminationDelay
    ) { transportLifetimeTerminationDelayDelegate(it) }
  }

  private val _connectionConfigProperties: Array<ConnectionConfigProperty<out Any>> = arrayOf(
    connectionIdleTimeoutProperty,
    pingsIntervalProperty,
    transportLifetimeTerminationDelayProperty
  )

  /**
   * Built on the lifetime's coroutine scope, so its processing ends together with the model.
   */
  private val uiThreadDelayProcessor: ConnectionWidgetDelayableUiProcessor = ConnectionWidgetDelayableUiProcessor(lifetime.coroutineScope)

  /**
   * Properties are filled from the stored state before the listeners that write back are attached,
   * so loading values does not feed them straight back into the state.
   */
  init {
    applyValuesFromState()
    subscribeStateOnPropertiesChange()

    uiThreadDelayProcessor.launchUiDelaysProcessor()

    // Keeps the application service flag in step with the widget toggle; adviseNotNull skips null
    // values.
    enabledProperty.adviseNotNull(lifetime) {
      ApplicationManager.getApplication().service<ConnectionConfigurationWidgetService>().isEnabled = it
    }

    // A new one-side delay reaches the current wire at once only while the widget is enabled.
    // Otherwise it only stays in the property, and wireConnectionStateUpdate checks the flag again
    // on later connects.
    delayPingDirectOneSideProperty.advise(lifetime) { delay ->
      val wireEntry = getWireStorage().findForClient(ClientSessionsUtil.getCurrentSession(application).clientId)

      if (wireEntry != null && ApplicationManager.getApplication().service<ConnectionConfigurationWidgetService>().isEnabled) {
        wireEntry.pingDelayHandle.setDelay(delay)
      } else if (wireEntry == null) {
        logger.info("")
      }
    }
  }

  /**
   * Called several times during base-class construction, so implementations must work before any
   * subclass fields are set.
   */
  abstract fun getComponentState(): ConnectionConfigurationWidgetState

  abstract fun getUiPings(project: Project): IPropertyView<Int>
  abstract fun getDirectPings(project: Project): IPropertyView<Int>

  abstract fun getWireStorage(): ClientWireRegistry

  /**
   * Copies state changes broadcast on the application message bus into enabledProperty until the
   * given lifetime ends; the trace branch only adds logging.
   */
  fun subscribeOnProxyState(lifetime: Lifetime) {
    application.messageBus.subscribe(
      lifetime,
      ConnectionConfigurationWidgetInternalListener.TOPIC, object : ConnectionConfigurationWidgetInternalListener {
        override fun onStateChanged(state: Boolean) {
          if (logger.isTraceEnabled) {
            logger.trace("$state")
            enabledProperty.set(state)
          } else {
            enabledProperty.set(state)
          }
        }
      })
  }

  /**
   * Every 500 ms the background loop posts a UI task that rebuilds the transport speed text from
   * all registered wires. The loop stops once the lifetime's coroutine is no longer active.
   */
  fun startWireStatsUpdater(lifetime: Lifetime) {
    lifetime.launchNonUrgentBackground {
      while (isActive) {
        launchChildOnUi {
          transportSpeedStateProperty.set(WireStatsPresentationUtil.getWireStatsPresentableText(WireStatsRegistryService.getInstance().getRegisteredWires()))
        }
        delay(500)
      }
    }
  }

  /**
   * Walks the ping delays plus whatever getConnectionConfigProperties returns, so an override
   * changes what gets reset. Properties already at their default are left untouched.
   */
  open fun resetConfiguration() {
    getAllConfigProperties().forEach { property ->
      if (!property.isDefault()) {
        property.reset()
      }
    }
  }

  open fun getConnectionConfigProperties(): Array<ConnectionConfigProperty<out Any>> {
    return _connectionConfigProperties
  }

  private fun getAllConfigProperties(): Array<ConnectionConfigProperty<out Any>> {
    return _pingDelayProperties + getConnectionConfigProperties()
  }

  private fun subscribeStateOnPropertiesChange() {
    delayPingDirectProperty.updateStatePropertyOnChange(lifetime, getComponentState().delayPingDirect)
    delayPingUiProperty.updateStatePropertyOnChange(lifetime, getComponentState().delayPingUi)

    connectionIdleTimeoutProperty.updateStatePropertyOnChange(lifetime, getComponentState().connectionIdleTimeout)
    pingsIntervalProperty.updateStatePropertyOnChange(lifetime, getComponentState().pingsInterval)
    transportLifetimeTerminationDelayProperty.updateStatePropertyOnChange(lifetime, getComponentState().transportLifetimeTerminationDelay)
  }

  private fun applyValuesFromState() {
    delayPingDirectProperty.applyStateProperty(getComponentState().delayPingDirect)
    delayPingUiProperty.applyStateProperty(getComponentState().delayPingUi)

    connectionIdleTimeoutProperty.applyStateProperty(getComponentState().connectionIdleTimeout)
    pingsIntervalProperty.applyStateProperty(getComponentState().pingsInterval)
    transportLifetimeTerminationDelayProperty.applyStateProperty(getComponentState().transportLifetimeTerminationDelay)
  }

  /**
   * Values of one second or more are shown in seconds and padded to five characters, e.g. 1500 is
   * passed to the formatter as 1.5. Smaller values stay in milliseconds and are padded to four,
   * e.g. 42 becomes two spaces then 42.
   */
  private fun delayPresentation(valueMs: Int): String {
    return if (valueMs >= 1_000) {
      String.format("", valueMs / 1_000.0).padStart(5) + ""
    } else {
      "${valueMs}".padStart(4) + ""
    }
  }

  protected fun ConnectionConfigDurationProperty.applyStateProperty(
    property: ConnectionConfigDurationStateProperty
  ) {
    // The stored number becomes the editable text, and the unit is set after it.
    value.set(property.value.toString())
    unit.set(property.unit)
  }

  protected fun ConnectionConfigDurationProperty.updateStatePropertyOnChange(
    lifetime: Lifetime,
    stateProperty: ConnectionConfigDurationStateProperty,
  ) {
    subscribeOnChange(lifetime) {
      // Text that is not a whole number, such as an empty field or 1.5, is stored as 0.
      stateProperty.value = it.value.toLongOrNull() ?: 0L
      stateProperty.unit = it.unit
    }
  }

  private fun pingsDirectProperty(it: Int): String {
    return delayPresentation(it)
  }

  private fun pingUiProperty(it: Int): String {
    return delayPresentation(it)
  }

  private fun delayPingDirectProperty(it: ConnectionConfigDurationEntry) {
    val duration = it.toKotlinDurationOrNull()
    if (duration != null) {
      onDirectPingDelayChanged(duration)
    }
  }

  private fun delayPingUiProperty(it: ConnectionConfigDurationEntry) {
    val duration = it.toKotlinDurationOrNull()
    if (duration != null) {
      onUiPingDelayChanged(duration)
    }
  }

  private fun onDirectPingDelayChanged(delay: Duration) {
    // Splits the configured round trip evenly between the two sides, e.g. 200 ms gives 100 ms per
    // side.
    delayPingDirectOneSideProperty.set(delay / 2)
  }

  private fun onUiPingDelayChanged(delay: Duration) {
    uiThreadDelayProcessor.setDelay(delay)
  }

  private fun connectionIdleTimeoutDelegate(it: ConnectionConfigDurationEntry) {
    val duration = it.toKotlinDurationOrNull()
    if (duration != null) {
      // Applied to the shared client settings, not to a single wire.
      ConnectionRegistry.ClientSettings.setIdleTimeout(duration)
    }
  }

  private fun pingsIntervalDelegate(it: ConnectionConfigDurationEntry) {
    val duration = it.toKotlinDurationOrNull()
    if (duration != null) {
      ConnectionRegistry.ClientSettings.setPingsInterval(duration)
    }
  }

  private fun transportLifetimeTerminationDelayDelegate(it: ConnectionConfigDurationEntry) {
    val duration = it.toKotlinDurationOrNull()
    if (duration != null) {
      ConnectionRegistry.ClientSettings.setTransportLifetimeTerminationDelay(duration)
    }
  }

  private fun wireConnectionState(it: ConnectionState): String {
    return it.toString()
  }

  /**
   * Runs on each change of a wire's connected flag. It acts only on connect, only while the widget
   * is enabled, and only if the session exposes a ping delay handle, re-applying the saved
   * one-side delay to the new session.
   */
  private fun wireConnectionStateUpdate(wireEntry: WireEntry, model: ConnectionConfigInternalWidgetModel, connected: Boolean) {
    if (!connected) {
      return
    }

    if (!ApplicationManager.getApplication().service<ConnectionConfigurationWidgetService>().isEnabled) {
      // if not enabled, then do nothing
      return
    }

    val currentSession = wireEntry.transports.session.connectedSession
    if (currentSession != null) {
      val pingDelayHandle = currentSession.pingDelayHandle
      if (pingDelayHandle != null) {
        pingDelayHandle.setDelay(model.delayPingDirectOneSideProperty.value)
      }
    }
  }
}
