// Stand-in for the protocol model of a non-editable combo box: its items and the selected index.
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.util.reactive.Property

class BeComboBox : BeControlWithValidationOnProperty("combo box") {
  val values: MutableList<BeControl> = ArrayList()
  val selectedIndex: Property<Int> = Property(-1)
}
