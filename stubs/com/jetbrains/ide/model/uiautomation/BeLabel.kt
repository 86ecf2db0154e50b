// Stand-in for the protocol model of a label.
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.util.reactive.Property

class BeLabel(val isCopyable: Boolean) : BeAbstractText("label") {
  val text: Property<String> = Property("")
}
