// Stand-in for the host platform's action shown as its own component in a toolbar.
package com.intellij.openapi.actionSystem

import javax.swing.JComponent

interface CustomComponentAction {
  fun createCustomComponent(presentation: Presentation, place: String): JComponent
}
