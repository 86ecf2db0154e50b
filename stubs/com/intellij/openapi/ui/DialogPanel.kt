// Stand-in for the host platform's DialogPanel: a form built by the UI DSL, its rows one under
// another; bound fields are loaded by reset() and written back by apply(); validateAll() runs the
// fields' checks.
package com.intellij.openapi.ui

import java.awt.LayoutManager
import javax.swing.BoxLayout
import javax.swing.JPanel

open class DialogPanel(layout: LayoutManager? = null) : JPanel(layout) {
  private val resets = mutableListOf<() -> Unit>()
  private val applies = mutableListOf<() -> Unit>()
  private val validations = mutableListOf<() -> String?>()

  init {
    if (layout == null) this.layout = BoxLayout(this, BoxLayout.Y_AXIS)
  }

  fun registerBinding(reset: () -> Unit, apply: () -> Unit) {
    resets.add(reset)
    applies.add(apply)
  }

  fun registerValidation(check: () -> String?) {
    validations.add(check)
  }

  fun reset() = resets.forEach { it() }
  fun apply() = applies.forEach { it() }
  fun validateAll(): List<String> = validations.mapNotNull { it() }
}
