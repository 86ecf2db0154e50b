// Stand-in for the host platform's UI DSL cell: one component of a row and its binding.
package com.intellij.ui.dsl.builder

import com.intellij.openapi.ui.DialogPanel
import java.awt.event.ItemEvent
import javax.swing.AbstractButton
import javax.swing.JComponent
import javax.swing.JEditorPane
import javax.swing.event.HyperlinkEvent
import javax.swing.event.HyperlinkListener

class Cell<out T : JComponent>(val component: T, private val row: Row) {
  /** The form the cell's bindings and checks belong to. */
  val panel: DialogPanel get() = row.owner.dialogPanel

  fun onChanged(listener: (T) -> Unit): Cell<T> {
    (component as? AbstractButton)?.addItemListener { if (it.stateChange == ItemEvent.SELECTED || it.stateChange == ItemEvent.DESELECTED) listener(component) }
    return this
  }

  fun focused(): Cell<T> = this

  fun applyToComponent(task: T.() -> Unit): Cell<T> {
    component.task()
    return this
  }

  fun resizableColumn(): Cell<T> = this

  var align: Align = AlignX.LEFT
    private set

  fun align(align: Align): Cell<T> = apply { this.align = align }

  /** reset() puts the property's value into the component, apply() the component's into the property. */
  fun <V> bind(componentGet: (T) -> V, componentSet: (T, V) -> Unit, prop: MutableProperty<V>): Cell<T> = apply {
    panel.registerBinding({ componentSet(component, prop.get()) }, { prop.set(componentGet(component)) })
  }

  fun gap(rightGap: RightGap): Cell<T> = this

  fun enabled(isEnabled: Boolean): Cell<T> {
    component.isEnabled = isEnabled
    return this
  }

  /** A comment line below the component; its links call [action]. */
  fun comment(comment: String?, maxLineLength: Int = -1, action: (HyperlinkEvent) -> Unit = {}): Cell<T> {
    if (comment != null) {
      val pane = JEditorPane("text/html", comment).apply {
        isEditable = false
        isOpaque = false
        addHyperlinkListener(HyperlinkListener { if (it.eventType == HyperlinkEvent.EventType.ACTIVATED) action(it) })
      }
      row.addComment(pane)
    }
    return this
  }
}
