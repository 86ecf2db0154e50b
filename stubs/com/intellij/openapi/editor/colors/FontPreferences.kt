// Stand-in for the host platform's editor font preferences: the family (setting editor.font.family, default
// Monospaced), its sub-families and size (editor.font.size, default 13).
package com.intellij.openapi.editor.colors

class FontPreferences(
  val fontFamily: String = System.getProperty("editor.font.family", "Monospaced"),
  val regularSubFamily: String? = null,
  val boldSubFamily: String? = null,
  private val size: Float = System.getProperty("editor.font.size", "13").toFloat()
) {
  fun getSize2D(fontFamily: String): Float = size
}
