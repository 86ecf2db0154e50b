// Stand-in for the host platform's UI theme description.
package com.intellij.ide.ui

class UITheme(val id: String, val name: String, val isDark: Boolean = false, val editorSchemeId: String? = null)
