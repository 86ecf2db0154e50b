// Stand-in for the host platform's AntialiasingType: getKeyForCurrentScope, the text antialiasing hint of the UI or
// the editor (settings ide.ui.antialiasing / ide.editor.antialiasing: SUBPIXEL, GREYSCALE or OFF; default GREYSCALE).
package com.intellij.ide.ui

import java.awt.RenderingHints

enum class AntialiasingType(val hint: Any) {
  SUBPIXEL(RenderingHints.VALUE_TEXT_ANTIALIAS_LCD_HRGB),
  GREYSCALE(RenderingHints.VALUE_TEXT_ANTIALIAS_ON),
  OFF(RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);

  companion object {
    @JvmStatic
    fun getKeyForCurrentScope(inEditor: Boolean): Any? =
      valueOf(System.getProperty(if (inEditor) "ide.editor.antialiasing" else "ide.ui.antialiasing", "GREYSCALE")).hint
  }
}
