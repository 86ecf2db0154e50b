package com.jetbrains.rdserver.ui.converters.utils

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.ControlVisibility
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.ui.converters.TrackOptions
import java.awt.event.ComponentAdapter
import java.awt.event.ComponentEvent
import java.beans.PropertyChangeListener
import javax.swing.JComponent

/** Keeps a converted control's common state in step with its Swing component while the conversion lives. */
object ComponentPropertiesTrackerUtil {
  /** Visibility, enabled state and tooltip now, and (if the options track component changes) on every change. */
  fun trackComponentDefaultProperties(component: JComponent, trackOptions: TrackOptions, control: BeControl, lifetime: Lifetime) {
    fun update() {
      control.visible.set(if (component.isVisible) ControlVisibility.Visible else ControlVisibility.Hidden)
      control.enabled.set(component.isEnabled)
      control.tooltip.set(component.toolTipText)
    }
    update()
    if (!trackOptions.componentChangeTrack) return
    val propertyListener = PropertyChangeListener { e ->
      if (e.propertyName == "enabled" || e.propertyName == JComponent.TOOL_TIP_TEXT_KEY) update()
    }
    val visibilityListener = object : ComponentAdapter() {
      override fun componentShown(e: ComponentEvent?) = update()
      override fun componentHidden(e: ComponentEvent?) = update()
    }
    lifetime.bracketIfAlive(
      {
        component.addPropertyChangeListener(propertyListener)
        component.addComponentListener(visibilityListener)
      },
      {
        component.removePropertyChangeListener(propertyListener)
        component.removeComponentListener(visibilityListener)
      })
  }

  /** Gives [handler] the component's client property [name] now and (if the options track component changes) on every change. */
  fun trackComponentNamedProperty(component: JComponent, name: String, trackOptions: TrackOptions, lifetime: Lifetime, handler: (Any?) -> Unit) {
    handler(component.getClientProperty(name))
    if (!trackOptions.componentChangeTrack) return
    val listener = PropertyChangeListener { e -> handler(e.newValue) }
    lifetime.bracketIfAlive(
      { component.addPropertyChangeListener(name, listener) },
      { component.removePropertyChangeListener(name, listener) })
  }
}
