// Stand-in for the host platform's group of settings pages shown together in the settings dialog.
package com.intellij.openapi.options

interface ConfigurableGroup {
  val displayName: String
  val configurables: Array<Configurable>
}
