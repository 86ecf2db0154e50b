// Stand-in for the host platform's builder of a popup around a component.
package com.intellij.openapi.ui.popup

import com.intellij.openapi.project.Project
import java.awt.Dimension
import java.awt.event.KeyEvent
import javax.swing.JComponent

class ComponentPopupBuilder(private val content: JComponent) {
  private var title: String? = null
  var keyEventHandler: ((KeyEvent?) -> Boolean)? = null
    private set

  fun setProject(project: Project?): ComponentPopupBuilder = this
  fun setRequestFocus(value: Boolean): ComponentPopupBuilder = this
  fun setFocusable(value: Boolean): ComponentPopupBuilder = this
  fun setResizable(value: Boolean): ComponentPopupBuilder = this
  fun setMovable(value: Boolean): ComponentPopupBuilder = this
  fun setLocateWithinScreenBounds(value: Boolean): ComponentPopupBuilder = this
  fun setCancelOnClickOutside(value: Boolean): ComponentPopupBuilder = this
  fun setTitle(title: String?): ComponentPopupBuilder = also { this.title = title }
  fun setMinSize(size: Dimension?): ComponentPopupBuilder = also { content.minimumSize = size }
  fun setCancelButton(button: IconButton): ComponentPopupBuilder = this
  fun setKeyEventHandler(handler: (KeyEvent?) -> Boolean): ComponentPopupBuilder = also { keyEventHandler = handler }
  fun createPopup(): JBPopup = JBPopup(content, title)
}
