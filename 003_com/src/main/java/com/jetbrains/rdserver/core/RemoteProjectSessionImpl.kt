package com.jetbrains.rdserver.core

import com.intellij.openapi.project.Project

/** The session of one client in one project, inside that client's application session. */
open class RemoteProjectSessionImpl(val appSession: RemoteAppSessionImpl, val project: Project) {
  @Volatile
  var isInitialized: Boolean = false
}
