// Stand-in for the host platform's click listener: only its synthetic click event.
package com.intellij.ui

import java.awt.Component
import java.awt.event.MouseEvent

abstract class ClickListener {
  /** A click made by code rather than by the mouse. */
  class SyntheticClickEvent(source: Component, `when`: Long, modifiers: Int, x: Int, y: Int, clickCount: Int,
                            isPopupTrigger: Boolean, button: Int)
    : MouseEvent(source, MOUSE_CLICKED, `when`, modifiers, x, y, clickCount, isPopupTrigger, button)
}
