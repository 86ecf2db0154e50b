// Stand-in for the host platform's IdeBorderFactory.
package com.intellij.ui

import java.awt.Color
import javax.swing.border.Border

object IdeBorderFactory {
  @JvmStatic
  fun createBorder(sides: Int): Border = SideBorder(null, sides)

  @JvmStatic
  fun createBorder(color: Color?, sides: Int): Border = SideBorder(color, sides)
}
