// Stand-in for the host platform's keyboard shortcut.
package com.intellij.openapi.actionSystem

import javax.swing.KeyStroke

class KeyboardShortcut(val firstKeyStroke: KeyStroke, val secondKeyStroke: KeyStroke?)
