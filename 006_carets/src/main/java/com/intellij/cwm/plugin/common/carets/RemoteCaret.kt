package com.intellij.cwm.plugin.common.carets

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.util.registry.Registry
import javax.swing.JComponent

/** Where a remote user's caret stands in a document. */
data class RemoteCaretData(val user: ClientId, val offset: Int)

/** A remote user's caret, shown in the editor with the user's name above it. */
class RemoteCaret(val userName: String, val data: RemoteCaretData) {
  /** The label with the user's name; its class is private to its own file, so it is made by name. */
  fun createUsernameComponent(): JComponent =
    Class.forName("com.intellij.cwm.plugin.common.carets.UsernameComponent")
      .getDeclaredConstructor(RemoteCaret::class.java)
      .apply { isAccessible = true }
      .newInstance(this) as JComponent

  companion object {
    const val STYLE_KEY: String = "cwm.remote.caret.username.style"

    /** Whether the name label takes the user's foreground colour and font style too. */
    fun shouldApplyStyle(): Boolean = Registry.`is`(STYLE_KEY)
  }
}
