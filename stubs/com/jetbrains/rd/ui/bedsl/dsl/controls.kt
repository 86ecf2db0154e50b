// Stand-in for the framework's UI DSL input controls: text box, icon, rich text, horizontal grid.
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
