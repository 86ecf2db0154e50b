// Stand-in for the protocol model's BeControl: base of the controls the backend describes to the client: its kind and
// text, and the state every control has.
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.util.reactive.OptProperty
import com.jetbrains.rd.util.reactive.Property

open class BeControl(val kind: String = "control", private val caption: String? = null) {
  val visible: Property<ControlVisibility> = Property(ControlVisibility.Visible)
  val enabled: Property<Boolean> = Property(true)
  val focusable: Property<Boolean> = Property(false)
  val tooltip: Property<String?> = Property(null)
  val controlId: Property<String> = Property("")
  val dataId: OptProperty<Any> = OptProperty()
  /** The controls inside this one (a panel's, a grid's or a tree line's). */
  val children: MutableList<BeControl> = ArrayList()

  override fun toString(): String = if (caption == null) kind else "$kind '$caption'"
}
