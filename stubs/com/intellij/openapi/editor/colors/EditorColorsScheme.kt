// Stand-in for the host platform's editor color scheme: its name and font preferences.
package com.intellij.openapi.editor.colors

interface EditorColorsScheme {
  val name: String
  val fontPreferences: FontPreferences get() = FontPreferences()
}
