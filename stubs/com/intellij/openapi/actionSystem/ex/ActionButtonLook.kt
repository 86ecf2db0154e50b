// Stand-in for the host platform's ActionButtonLook: paints a toolbar button's background by its press state.
package com.intellij.openapi.actionSystem.ex

import com.intellij.openapi.actionSystem.ActionButtonComponent
import java.awt.Color
import java.awt.Graphics
import javax.swing.JComponent

open class ActionButtonLook {
  fun <T> paintBackground(g: Graphics, component: T) where T : JComponent, T : ActionButtonComponent {
    val color = when (component.getPopState()) {
      ActionButtonComponent.PUSHED -> Color(0xC9CCD6)
      ActionButtonComponent.POPPED -> Color(0xDFE1E5)
      else -> return
    }
    g.color = color
    g.fillRect(0, 0, component.width, component.height)
  }

  fun updateUI() {}

  companion object {
    @JvmField
    val SYSTEM_LOOK: ActionButtonLook = ActionButtonLook()
  }
}
