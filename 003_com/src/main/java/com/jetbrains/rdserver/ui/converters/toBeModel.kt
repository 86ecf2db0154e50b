package com.jetbrains.rdserver.ui.converters

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeLabel
import com.jetbrains.ide.model.uiautomation.BeTextBox
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.ui.converters.custom.NewItemSimplePopupPanelConverter
import com.intellij.ide.ui.newItemPopup.NewItemSimplePopupPanel
import com.jetbrains.rdserver.ui.converters.utils.ComponentPropertiesTrackerUtil
import java.awt.Component
import java.awt.Container
import javax.swing.JComboBox
import javax.swing.JComponent
import javax.swing.JLabel
import javax.swing.text.JTextComponent

/**
 * The control model of a Swing component for the client: components with their own converter (combo boxes, the
 * new-item popup panel) go through it; labels and text fields become a label and a text box; any other container
 * becomes a panel of its children's models. Common state (visibility, enabled, tooltip) follows the component.
 */
fun Component.toBeModel(trackOptions: TrackOptions, lifetime: Lifetime): BeControl {
  @Suppress("UNCHECKED_CAST")
  val control = when (this) {
    is JComboBox<*> -> (JComboBoxConverter<Any?>() as RdConverter<JComboBox<*>>).convert(this, trackOptions, lifetime)
    is NewItemSimplePopupPanel -> NewItemSimplePopupPanelConverter().convert(this, trackOptions, lifetime)
    is JLabel -> BeLabel(false).also { label ->
      label.text.set(text ?: "")
    }
    is JTextComponent -> BeTextBox().also { box ->
      box.text.set(text)
      if (trackOptions.modelChangeTrack) {
        box.text.change.advise(lifetime) { value ->
          if (value != text) {
            trackOptions.beforeModelChange?.invoke()
            text = value
            trackOptions.afterModelChange?.invoke()
          }
        }
      }
    }
    is Container -> BeControl("panel").also { panel ->
      components.forEach { panel.children.add(it.toBeModel(trackOptions, lifetime)) }
    }
    else -> BeControl(javaClass.simpleName)
  }
  if (this is JComponent && this !is JComboBox<*>) {
    ComponentPropertiesTrackerUtil.trackComponentDefaultProperties(this, trackOptions, control, lifetime)
  }
  return control
}
