// Stand-in for the host platform's SideBorder: a line on some sides of a component.
package com.intellij.ui

import java.awt.Color
import java.awt.Component
import java.awt.Graphics
import java.awt.Insets
import javax.swing.border.Border

class SideBorder @JvmOverloads constructor(private val color: Color?, private val sides: Int, private val thickness: Int = 1) : Border {
  override fun paintBorder(c: Component, g: Graphics, x: Int, y: Int, width: Int, height: Int) {
    g.color = color ?: Color.GRAY
    if (sides and LEFT != 0) g.fillRect(x, y, thickness, height)
    if (sides and TOP != 0) g.fillRect(x, y, width, thickness)
    if (sides and RIGHT != 0) g.fillRect(x + width - thickness, y, thickness, height)
    if (sides and BOTTOM != 0) g.fillRect(x, y + height - thickness, width, thickness)
  }

  override fun getBorderInsets(c: Component): Insets = Insets(
    if (sides and TOP != 0) thickness else 0, if (sides and LEFT != 0) thickness else 0,
    if (sides and BOTTOM != 0) thickness else 0, if (sides and RIGHT != 0) thickness else 0)

  override fun isBorderOpaque(): Boolean = true

  companion object {
    const val NONE = 0
    const val LEFT = 1
    const val TOP = 2
    const val RIGHT = 4
    const val BOTTOM = 8
    const val ALL = LEFT or TOP or RIGHT or BOTTOM
  }
}
