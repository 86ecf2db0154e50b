package com.jetbrains.rd.platform.codeWithMe.controlCenter.tab.connectionWidget.state

import com.intellij.openapi.components.BaseState
import com.jetbrains.rd.platform.codeWithMe.connection.settings.ConnectionRegistry
import kotlin.time.DurationUnit

/** What the connection settings tab remembers: the entered delays and timings, and which panels are unfolded. */
class ConnectionConfigurationWidgetState : BaseState() {
  var delayPingDirect by property(durationState(0L)) { it.isAt(0L) }
  var delayPingUi by property(durationState(0L)) { it.isAt(0L) }
  var connectionIdleTimeout by property(registryState(ConnectionRegistry.ClientSettings.connectionIdleTimeout))
  { it.isAt(ConnectionRegistry.ClientSettings.connectionIdleTimeout.value.inWholeMilliseconds) }
  var pingsInterval by property(registryState(ConnectionRegistry.ClientSettings.pingsInterval))
  { it.isAt(ConnectionRegistry.ClientSettings.pingsInterval.value.inWholeMilliseconds) }
  var transportLifetimeTerminationDelay by property(registryState(ConnectionRegistry.ClientSettings.transportLifetimeTerminationDelay))
  { it.isAt(ConnectionRegistry.ClientSettings.transportLifetimeTerminationDelay.value.inWholeMilliseconds) }

  var pingPanelExpanded by property(true)
  var connectionStatePanelExpanded by property(false)
  var connectionConfigPanelExpanded by property(false)

  private companion object {
    fun durationState(ms: Long) = ConnectionConfigDurationStateProperty(ms, DurationUnit.MILLISECONDS)
    fun registryState(setting: ConnectionRegistry.DurationSetting) = durationState(setting.value.inWholeMilliseconds)
    fun ConnectionConfigDurationStateProperty.isAt(ms: Long) = unit == DurationUnit.MILLISECONDS && value == ms
  }
}
