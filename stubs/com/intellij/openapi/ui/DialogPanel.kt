// Stand-in for the host platform's DialogPanel: a panel built by the UI DSL.
package com.intellij.openapi.ui

import java.awt.LayoutManager
import javax.swing.BoxLayout
import javax.swing.JPanel

open class DialogPanel(layout: LayoutManager? = null) : JPanel(layout) {
  init {
    if (layout == null) this.layout = BoxLayout(this, BoxLayout.Y_AXIS)
  }
}
