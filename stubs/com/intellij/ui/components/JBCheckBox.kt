// Stand-in for the host platform's check box.
package com.intellij.ui.components

import javax.swing.JCheckBox

open class JBCheckBox @JvmOverloads constructor(text: String? = null, selected: Boolean = false) : JCheckBox(text, selected)
