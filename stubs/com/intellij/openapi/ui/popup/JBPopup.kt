// Stand-in for the host platform's popup: a component shown at a point until cancelled.
package com.intellij.openapi.ui.popup

import com.intellij.ui.awt.RelativePoint
import java.awt.event.InputEvent
import javax.swing.JComponent

class JBPopup(val content: JComponent, val title: String?) {
  var isVisible: Boolean = false
    private set
  var shownAt: RelativePoint? = null
    private set

  fun show(point: RelativePoint) {
    shownAt = point
    isVisible = true
  }

  fun cancel() {
    isVisible = false
  }

  fun closeOk(e: InputEvent?) {
    isVisible = false
  }

  fun canClose(): Boolean = true
}
