// Stand-in for the host platform's FrontendType: which kind of front end runs the UI.
package com.intellij.frontend

sealed class FrontendType {
  object Monolith : FrontendType()

  /** A remote-development client; [isGuest] when it joined a session it does not own. */
  data class RemoteDev(val isGuest: Boolean) : FrontendType()
}
