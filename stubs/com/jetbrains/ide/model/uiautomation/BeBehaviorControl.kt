// Stand-in for the protocol model of a control with behaviours (its content control inside).
package com.jetbrains.ide.model.uiautomation

class BeBehaviorControl(val content: BeControl) : BeControl("behavior") {
  init {
    children.add(content)
  }
}
