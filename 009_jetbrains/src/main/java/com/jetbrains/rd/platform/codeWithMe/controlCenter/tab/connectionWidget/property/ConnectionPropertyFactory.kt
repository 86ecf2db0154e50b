package com.jetbrains.rd.platform.codeWithMe.controlCenter.tab.connectionWidget.property

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.platform.codeWithMe.connection.settings.ConnectionRegistry
import kotlin.time.DurationUnit

/** Makes the tab's settings and joins each to the code that applies it. */
object ConnectionPropertyFactory {
  fun createDurationProperty(
    lifetime: Lifetime,
    name: String,
    defaultValue: Long = 0L,
    unit: DurationUnit = DurationUnit.MILLISECONDS,
    onChange: (ConnectionConfigDurationEntry) -> Unit,
  ): ConnectionConfigDurationProperty {
    val property = ConnectionConfigDurationProperty(name, defaultValue.toString(), unit)
    property.subscribeOnChange(lifetime, onChange)
    return property
  }

  /** A setting named after the registry [setting], its default the setting's current value in milliseconds. */
  fun createDurationProperty(
    lifetime: Lifetime,
    setting: ConnectionRegistry.DurationSetting,
    onChange: (ConnectionConfigDurationEntry) -> Unit,
  ): ConnectionConfigDurationProperty =
    createDurationProperty(lifetime, setting.name, setting.value.inWholeMilliseconds, DurationUnit.MILLISECONDS, onChange)
}
