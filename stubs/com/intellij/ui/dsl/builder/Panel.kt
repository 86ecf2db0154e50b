// Stand-in for the host platform's UI DSL Panel: rows of labelled cells, laid out in a grid.
package com.intellij.ui.dsl.builder

import com.intellij.openapi.ui.DialogPanel
import java.awt.GridBagConstraints
import javax.swing.JLabel

class Panel internal constructor(val dialogPanel: DialogPanel) {
  private var rows = 0

  fun row(label: String? = null, init: Row.() -> Unit): Row {
    val y = rows++
    if (label != null) dialogPanel.add(JLabel(label), GridBagConstraints().apply { gridx = 0; gridy = y; anchor = GridBagConstraints.WEST })
    return Row(dialogPanel, y).apply(init)
  }
}
