package com.jetbrains.rdserver.permissions

import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.components.service

/** What one client may do in a project; the host sets it, a client may write files until told otherwise. */
class ClientPermissionManager(private val session: ClientProjectSession) {
  @Volatile
  var fileWriteAccess: Boolean = true

  fun hasFileWriteAccess(): Boolean = session.isLocal || fileWriteAccess

  companion object {
    fun getInstance(session: ClientProjectSession): ClientPermissionManager = session.service()
  }
}
