// Stand-in for the microservices plug-in's icons: blank placeholders.
package com.intellij.microservices.ui

import com.intellij.openapi.util.IconLoader
import javax.swing.Icon

object MicroservicesUIIcons {
  @JvmField
  val ToolWindowEndpoints: Icon = IconLoader.getIcon("/icons/toolWindowEndpoints.svg", MicroservicesUIIcons::class.java)
}
