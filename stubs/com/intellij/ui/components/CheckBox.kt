// Stand-in for the host platform's CheckBox.
package com.intellij.ui.components

import javax.swing.JCheckBox

class CheckBox(text: String) : JCheckBox(text)
