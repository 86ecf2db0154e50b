// Stand-in for the protocol model of a component the client shows as a control model instead of pixels.
package com.jetbrains.rd.ide.model

import com.jetbrains.ide.model.uiautomation.BeControl

class LxLocalBeControl(val control: BeControl) {
  override fun toString(): String = "local control $control"
}
