// Stand-in for the framework's shortcut text: each key stroke of a shortcut set as text.
package com.jetbrains.rd.ui.util

import com.intellij.openapi.actionSystem.CustomShortcutSet

fun CustomShortcutSet.getStringPresentation(): List<String>? =
  strokes.map { it.toString().replace("pressed ", "").replace(' ', '+') }.ifEmpty { null }
