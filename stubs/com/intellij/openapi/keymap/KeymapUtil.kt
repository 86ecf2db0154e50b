// Stand-in for the host platform's shortcut texts.
package com.intellij.openapi.keymap

import com.intellij.openapi.actionSystem.KeyboardShortcut
import java.awt.event.InputEvent
import java.awt.event.KeyEvent

object KeymapUtil {
  @JvmStatic
  fun getShortcutText(shortcut: KeyboardShortcut): String {
    val stroke = shortcut.firstKeyStroke
    val modifiers = InputEvent.getModifiersExText(stroke.modifiers)
    return (if (modifiers.isEmpty()) "" else "$modifiers+") + KeyEvent.getKeyText(stroke.keyCode)
  }
}
