// Stand-in for the host platform's settings page built with the UI DSL: the panel is created once,
// on the first request for its component.
package com.intellij.openapi.options

import com.intellij.openapi.ui.DialogPanel
import javax.swing.JComponent

abstract class BoundSearchableConfigurable(val displayName: String, val helpTopic: String?, val id: String) {
  private var panel: DialogPanel? = null

  abstract fun createPanel(): DialogPanel

  fun createComponent(): JComponent = panel ?: createPanel().also { panel = it }

  open fun isModified(): Boolean = false

  open fun reset() {}

  open fun apply() {}

  open fun disposeUIResources() {
    panel = null
  }
}
