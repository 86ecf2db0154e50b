// Stand-in for the host platform's look-and-feel entry built from a UI theme.
package com.intellij.ide.ui.laf

import com.intellij.ide.ui.UITheme

open class UIThemeLookAndFeelInfoImpl(val theme: UITheme) {
  val id: String get() = theme.id
  val name: String get() = theme.name
  val isDark: Boolean get() = theme.isDark

  open fun getEditorSchemeId(): String? = theme.editorSchemeId
}
