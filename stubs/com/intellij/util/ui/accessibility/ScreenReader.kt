// Stand-in for the host platform's ScreenReader: whether screen-reader support is on (system property
// ide.screen.reader, default off).
package com.intellij.util.ui.accessibility

object ScreenReader {
  @JvmStatic
  fun isActive(): Boolean = System.getProperty("ide.screen.reader", "false").toBoolean()
}
