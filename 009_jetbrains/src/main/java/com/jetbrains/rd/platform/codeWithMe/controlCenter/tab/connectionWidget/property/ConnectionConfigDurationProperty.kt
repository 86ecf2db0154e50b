package com.jetbrains.rd.platform.codeWithMe.controlCenter.tab.connectionWidget.property

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.Property
import kotlin.time.DurationUnit

/** A duration setting: number text plus unit, with the defaults it resets to. */
class ConnectionConfigDurationProperty(
  name: String,
  private val defaultValue: String,
  private val defaultUnit: DurationUnit,
) : ConnectionConfigProperty<ConnectionConfigDurationEntry>(name, Property(defaultValue)) {
  val unit: IProperty<DurationUnit> = Property(defaultUnit)

  fun entry(): ConnectionConfigDurationEntry = ConnectionConfigDurationEntry(value.value, unit.value)

  override fun isDefault(): Boolean = value.value == defaultValue && unit.value == defaultUnit

  override fun reset() {
    value.set(defaultValue)
    unit.set(defaultUnit)
  }

  override fun subscribeOnChange(lifetime: Lifetime, handler: (ConnectionConfigDurationEntry) -> Unit) {
    value.change.advise(lifetime) { handler(entry()) }
    unit.change.advise(lifetime) { handler(entry()) }
  }
}
