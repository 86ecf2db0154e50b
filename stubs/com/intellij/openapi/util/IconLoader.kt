// Stand-in for the host platform's IconLoader: icons are blank placeholders named after their path.
package com.intellij.openapi.util

import java.awt.Component
import java.awt.Graphics
import javax.swing.Icon

object IconLoader {
  @JvmStatic
  fun getIcon(path: String, @Suppress("UNUSED_PARAMETER") aClass: Class<*>): Icon = object : Icon {
    override fun paintIcon(c: Component?, g: Graphics?, x: Int, y: Int) {}
    override fun getIconWidth(): Int = 16
    override fun getIconHeight(): Int = 16
    override fun toString(): String = path
  }
}
