package com.jetbrains.rdserver.unattendedHost

import com.intellij.ide.ui.UITheme
import com.intellij.ide.ui.laf.UIThemeLookAndFeelInfoImpl
import com.intellij.openapi.editor.colors.EditorColorsScheme

/**
 * [UIThemeLookAndFeelInfoImpl] for the host whose editor scheme id is taken
 * from the given color scheme instead of the theme.
 */
class HostThemeLookAndFeelInfo(
  uiTheme: UITheme,
  private val scheme: EditorColorsScheme?,
) : UIThemeLookAndFeelInfoImpl(uiTheme) {

  override fun getEditorSchemeId(): String? {
    return scheme?.name
  }
}
