// Stand-in for the host platform's UI DSL predicate over a component's state, which tells listeners when it changes.
package com.intellij.ui.layout

abstract class ComponentPredicate {
  abstract operator fun invoke(): Boolean
  abstract fun addListener(listener: (Boolean) -> Unit)
}
