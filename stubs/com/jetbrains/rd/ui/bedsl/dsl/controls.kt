// Stand-in for the framework's UI DSL input controls: text box, icon, rich text, horizontal grid, check box, a label
// bound to a property, scrollable panel, and a combo box bound to a property.
package com.jetbrains.rd.ui.bedsl.dsl

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeGrid
import com.jetbrains.ide.model.uiautomation.BeRichText
import com.jetbrains.ide.model.uiautomation.BeTextBox
import com.jetbrains.ide.model.uiautomation.RichTextModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.IPropertyView
import javax.swing.Icon
import com.jetbrains.ide.model.uiautomation.BeCheckbox
import com.jetbrains.ide.model.uiautomation.BeComboBox
import com.jetbrains.ide.model.uiautomation.BeLabel
import com.jetbrains.ide.model.uiautomation.BeScrollbarPolicy

/** A text box showing [property]; the client's edits are written back to it. */
fun textBox(property: IProperty<String>, lifetime: Lifetime): BeTextBox {
  val box = BeTextBox()
  box.text.set(property.value)
  property.advise(lifetime) { if (box.text.value != it) box.text.set(it) }
  box.text.advise(lifetime) { if (property.value != it) property.set(it) }
  return box
}

fun icon(lifetime: Lifetime, icon: IPropertyView<Icon>): BeControl = BeControl("icon")

fun richText(text: RichTextModel): BeRichText = BeRichText().also { it.text.set(text) }

fun horizontalGrid(init: BeGrid.() -> Unit): BeGrid = BeGrid().apply(init)

/** Puts [element] as the only control of this grid. */
fun BeGrid.setElement(element: BeControl) {
  children.clear()
  children.add(element)
}

fun checkbox(label: String, property: IProperty<Boolean>, lifetime: Lifetime): BeCheckbox = BeCheckbox(label, property)

fun <T> label(property: IPropertyView<T>, lifetime: Lifetime): BeLabel {
  val label = BeLabel(false)
  property.advise(lifetime) { label.text.set(it.toString()) }
  return label
}

fun scrollablePanel(verticalScroll: BeScrollbarPolicy, content: () -> BeControl): BeControl {
  val panel = BeControl("scrollable panel", verticalScroll.name)
  panel.children.add(content())
  return panel
}

/** A combo box over [items] whose selection is [property] both ways. */
fun <T> combobox(property: IProperty<T>, lifetime: Lifetime, items: List<T>, present: (T) -> BeControl): BeComboBox {
  val box = BeComboBox()
  box.values.addAll(items.map(present))
  property.advise(lifetime) { box.selectedIndex.set(items.indexOf(it)) }
  box.selectedIndex.advise(lifetime) { index -> items.getOrNull(index)?.let { if (it != property.value) property.set(it) } }
  return box
}
