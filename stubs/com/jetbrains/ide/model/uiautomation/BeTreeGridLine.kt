// Stand-in for the protocol model of one line of a tree grid: its cells are its children.
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.util.reactive.Property

class BeTreeGridLine : BeControl("tree line") {
  val isSelected: Property<Boolean> = Property(false)
}
