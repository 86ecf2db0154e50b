// Stand-in for the host platform's UI DSL Cell: one component of a row and its binding.
package com.intellij.ui.dsl.builder

import javax.swing.JComponent

class Cell<T : JComponent>(val component: T, private val panel: Panel) {
  var align: AlignX = AlignX.LEFT
    private set

  fun applyToComponent(task: T.() -> Unit): Cell<T> = apply { component.task() }

  fun align(align: AlignX): Cell<T> = apply { this.align = align }

  /** reset() puts the property's value into the component, apply() the component's into the property. */
  fun <V> bind(componentGet: (T) -> V, componentSet: (T, V) -> Unit, prop: MutableProperty<V>): Cell<T> = apply {
    panel.bindings.add(Panel.Binding({ componentSet(component, prop.get()) }, { prop.set(componentGet(component)) }))
  }
}
