// Stand-in for the host platform's DialogPanel: a form whose bound fields are loaded by reset() and
// written back by apply(); validate() runs the fields' checks.
package com.intellij.openapi.ui

import java.awt.GridBagLayout
import javax.swing.JPanel

class DialogPanel : JPanel(GridBagLayout()) {
  internal val resets = mutableListOf<() -> Unit>()
  internal val applies = mutableListOf<() -> Unit>()
  internal val validations = mutableListOf<() -> String?>()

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
