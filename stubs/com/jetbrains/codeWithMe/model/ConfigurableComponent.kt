// Stand-in for the protocol model of a settings page's component slot.
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.util.reactive.Property

class ConfigurableComponent {
  val content: Property<ConfigurableComponentContent?> = Property(null)
}
