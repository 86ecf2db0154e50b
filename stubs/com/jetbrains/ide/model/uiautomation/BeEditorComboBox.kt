// Stand-in for the protocol model of an editable combo box: its editor control, its items and the selected index.
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.util.reactive.Property

class BeEditorComboBox(val editor: BeControl) : BeControlWithValidationOnProperty("editable combo box") {
  val values: MutableList<BeControl> = ArrayList()
  val selectedIndex: Property<Int> = Property(-1)
}
