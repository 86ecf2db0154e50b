// Stand-in for the host platform's popup factory.
package com.intellij.openapi.ui.popup

import com.intellij.openapi.ui.MessageType
import javax.swing.JComponent
import javax.swing.event.HyperlinkListener

class JBPopupFactory private constructor() {
  fun createHtmlTextBalloonBuilder(htmlContent: String, messageType: MessageType, listener: HyperlinkListener?): BalloonBuilder = BalloonBuilder(htmlContent)

  fun createComponentPopupBuilder(content: JComponent, preferableFocusComponent: JComponent?): ComponentPopupBuilder = ComponentPopupBuilder(content)

  companion object {
    private val instance = JBPopupFactory()

    @JvmStatic
    fun getInstance(): JBPopupFactory = instance
  }
}
