// Stand-in for the host platform's JBLabel: a Swing label.
package com.intellij.ui.components

import javax.swing.Icon
import javax.swing.JLabel

open class JBLabel(text: String = "", icon: Icon? = null) : JLabel(text, icon, LEADING) {
  constructor(icon: Icon?) : this("", icon)

  public override fun processMouseEvent(e: java.awt.event.MouseEvent) {
    super.processMouseEvent(e)
  }
}
