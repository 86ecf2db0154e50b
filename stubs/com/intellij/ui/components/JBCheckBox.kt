// Stand-in for the host platform's JBCheckBox.
package com.intellij.ui.components

import javax.swing.JCheckBox

class JBCheckBox(text: String) : JCheckBox(text)
