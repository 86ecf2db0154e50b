// Stand-in for the host platform's label with a link.
package com.intellij.ui

import javax.swing.JButton
import javax.swing.event.HyperlinkEvent

class HyperlinkLabel : JButton() {
  init {
    isBorderPainted = false
    isContentAreaFilled = false
  }

  fun setHyperlinkText(text: String) {
    this.text = text
  }

  fun addHyperlinkListener(listener: (HyperlinkEvent) -> Unit) {
    addActionListener { listener(HyperlinkEvent(this, HyperlinkEvent.EventType.ACTIVATED, null)) }
  }
}
