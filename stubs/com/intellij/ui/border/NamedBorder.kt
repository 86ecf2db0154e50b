// Stand-in for the host platform's named border: a border with a name the theme gives it.
package com.intellij.ui.border

import javax.swing.border.Border

class NamedBorder(val name: String, private val delegate: Border) : Border by delegate
