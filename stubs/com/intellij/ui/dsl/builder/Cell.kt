// Stand-in for the host platform's UI DSL Cell: one component of a row and what is bound to it.
package com.intellij.ui.dsl.builder

import com.intellij.openapi.ui.DialogPanel
import javax.swing.JComponent

class Cell<out T : JComponent> internal constructor(val component: T, val panel: DialogPanel) {
  fun align(align: AlignX): Cell<T> = this

  fun applyToComponent(task: T.() -> Unit): Cell<T> = apply { component.task() }

  fun comment(comment: String?): Cell<T> = apply { component.toolTipText = comment }
}
