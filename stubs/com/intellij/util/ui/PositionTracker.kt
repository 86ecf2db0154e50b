// Stand-in for the host platform's tracker of where a popup or balloon points, relative to a component.
package com.intellij.util.ui

import com.intellij.ui.awt.RelativePoint
import javax.swing.JComponent

abstract class PositionTracker<T>(open val component: JComponent?) {
  abstract fun recalculateLocation(target: T): RelativePoint?

  /** Always the same point. */
  class Static<T>(private val point: RelativePoint?) : PositionTracker<T>(point?.component as? JComponent) {
    override fun recalculateLocation(target: T): RelativePoint? = point
  }
}
