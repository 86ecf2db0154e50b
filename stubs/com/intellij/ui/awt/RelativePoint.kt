// Stand-in for the host platform's point relative to a component.
package com.intellij.ui.awt

import java.awt.Component
import java.awt.Point

class RelativePoint(val component: Component, val point: Point) {
  override fun toString(): String = "(${point.x}, ${point.y}) in ${component.javaClass.simpleName}"

  /** The component and point it was made with (no conversion here). */
  val originalComponent: Component get() = component
  val originalPoint: Point get() = point
}
