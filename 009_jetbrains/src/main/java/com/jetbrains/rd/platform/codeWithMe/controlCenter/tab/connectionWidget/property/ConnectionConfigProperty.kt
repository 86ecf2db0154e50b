package com.jetbrains.rd.platform.codeWithMe.controlCenter.tab.connectionWidget.property

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IProperty

/** One editable connection setting of the settings tab: a name and its value as typed text. */
abstract class ConnectionConfigProperty<T : Any>(val name: String, val value: IProperty<String>) {
  abstract fun isDefault(): Boolean
  abstract fun reset()
  /** Calls [handler] with the current entry whenever any part of the setting changes. */
  abstract fun subscribeOnChange(lifetime: Lifetime, handler: (T) -> Unit)
}
