// Stand-in for the host platform's preferred size shortcuts of a component.
package com.intellij.ui.util

import java.awt.Dimension
import javax.swing.JComponent

var JComponent.preferredHeight: Int
  get() = preferredSize.height
  set(value) {
    preferredSize = Dimension(preferredSize.width, value)
  }

var JComponent.preferredWidth: Int
  get() = preferredSize.width
  set(value) {
    preferredSize = Dimension(value, preferredSize.height)
  }
