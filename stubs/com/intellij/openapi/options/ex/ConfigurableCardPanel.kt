// Stand-in for the host platform's settings card panel: makes a page's component.
package com.intellij.openapi.options.ex

import com.intellij.openapi.options.Configurable
import javax.swing.JComponent

object ConfigurableCardPanel {
  @JvmStatic
  fun createConfigurableComponent(configurable: Configurable): JComponent? = configurable.createComponent()?.also { configurable.reset() }
}
