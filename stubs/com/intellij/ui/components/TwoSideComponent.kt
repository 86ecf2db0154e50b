// Stand-in for the host platform's panel with a left and a right part.
package com.intellij.ui.components

import java.awt.BorderLayout
import javax.swing.JComponent
import javax.swing.JPanel

class TwoSideComponent(left: JComponent, right: JComponent) : JPanel(BorderLayout()) {
  init {
    add(left, BorderLayout.WEST)
    add(right, BorderLayout.EAST)
  }
}
