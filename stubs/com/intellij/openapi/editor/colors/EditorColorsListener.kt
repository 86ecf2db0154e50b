// Stand-in for the host platform's EditorColorsListener: told when the global editor scheme changed.
package com.intellij.openapi.editor.colors

fun interface EditorColorsListener {
  fun globalSchemeChange(scheme: EditorColorsScheme?)
}
