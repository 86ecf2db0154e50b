package com.jetbrains.rd.platform.codeWithMe.controlCenter.tab.connectionWidget.property

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.Property

/** A whole-number setting shown with a fixed [suffix] (its unit word). */
class ConnectionConfigIntProperty(
  name: String,
  private val defaultValue: Int,
  val suffix: String,
) : ConnectionConfigProperty<Int>(name, Property(defaultValue.toString())) {
  override fun isDefault(): Boolean = value.value == defaultValue.toString()

  override fun reset() {
    value.set(defaultValue.toString())
  }

  override fun subscribeOnChange(lifetime: Lifetime, handler: (Int) -> Unit) {
    value.change.advise(lifetime) { text -> text.trim().toIntOrNull()?.let(handler) }
  }
}
