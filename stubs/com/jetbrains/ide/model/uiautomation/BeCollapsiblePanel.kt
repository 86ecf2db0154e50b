// Stand-in for the protocol model of a titled panel the client folds and unfolds.
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.Property

class BeCollapsiblePanel(val title: String, content: BeControl, isInitiallyExpanded: Boolean) : BeControl("collapsible panel", title) {
  val isExpanded: IProperty<Boolean> = Property(isInitiallyExpanded)

  init {
    children.add(content)
  }
}
