// Stand-in for the host platform's form builder: labelled components stacked top to bottom.
package com.intellij.util.ui

import java.awt.GridLayout
import javax.swing.JComponent
import javax.swing.JLabel
import javax.swing.JPanel

class FormBuilder private constructor() {
  val panel: JPanel = JPanel(GridLayout(0, 2))

  fun addLabeledComponent(label: String, component: JComponent): FormBuilder {
    panel.add(JLabel(label))
    panel.add(component)
    return this
  }

  companion object {
    @JvmStatic
    fun createFormBuilder(): FormBuilder = FormBuilder()
  }
}
