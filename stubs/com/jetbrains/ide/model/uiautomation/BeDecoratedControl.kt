// Stand-in for the protocol model of a control wrapped with a margin, a border or size constraints.
package com.jetbrains.ide.model.uiautomation

class BeDecoratedControl(val inner: BeControl, val decoration: Any) : BeControl("decorated") {
  init {
    children.add(inner)
  }

  override fun toString(): String = "$inner with $decoration"
}
