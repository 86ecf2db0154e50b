// Stand-in for the framework's UI DSL combo box: items shown through a presenter; the client's choice reported back.
package com.jetbrains.rd.ui.bedsl.dsl

import com.jetbrains.ide.model.uiautomation.BeComboBox
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.util.lifetime.Lifetime

fun <T> combobox(lifetime: Lifetime, items: List<T>, selected: T, id: String, onSelected: (T) -> Unit, present: (T) -> BeControl): BeComboBox {
  val box = BeComboBox()
  box.controlId.set(id)
  box.values.addAll(items.map(present))
  box.selectedIndex.set(items.indexOf(selected))
  box.selectedIndex.change.advise(lifetime) { index -> items.getOrNull(index)?.let(onSelected) }
  return box
}
