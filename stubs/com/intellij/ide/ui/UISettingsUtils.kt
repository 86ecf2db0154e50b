// Stand-in for the host platform's UI settings: the editor font size.
package com.intellij.ide.ui

class UISettingsUtils private constructor() {
  val scaledEditorFontSize: Float get() = 13f

  companion object {
    private val instance = UISettingsUtils()

    @JvmStatic
    fun getInstance(): UISettingsUtils = instance
  }
}
