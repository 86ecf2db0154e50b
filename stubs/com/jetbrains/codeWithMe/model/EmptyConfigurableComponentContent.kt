// Stand-in for the protocol model of a settings page with nothing to show.
package com.jetbrains.codeWithMe.model

class EmptyConfigurableComponentContent : ConfigurableComponentContent() {
  override fun toString(): String = "empty"
}
