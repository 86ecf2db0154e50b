package com.jetbrains.rdserver.toolWindow

import com.intellij.openapi.wm.impl.InternalDecorator
import java.awt.BorderLayout
import javax.swing.JLabel

/** The header around a client's tool window on the backend: its stripe title above its tabs. */
internal class BackendToolwindowHeaderDecorator(val toolWindow: BackendToolWindow) : InternalDecorator() {
  init {
    add(JLabel(toolWindow.stripeTitle), BorderLayout.NORTH)
  }
}
