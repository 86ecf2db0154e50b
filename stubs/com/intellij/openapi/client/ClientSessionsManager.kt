// Stand-in for the host platform's ClientSessionsManager: the client sessions of the application or of a project.
package com.intellij.openapi.client

import com.intellij.openapi.Disposable
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.components.Service
import com.intellij.openapi.util.Disposer

@Service(Service.Level.APP, Service.Level.PROJECT)
class ClientSessionsManager<T : ClientSession> {
  /** Registers [session] until [disposable] is disposed. */
  fun registerSession(disposable: Disposable, session: T) {
    val owner = (session as? ClientProjectSession)?.project ?: ApplicationManager.getApplication()
    ClientSessionsUtil.register(owner, session)
    Disposer.register(disposable, Disposable { ClientSessionsUtil.unregister(session) })
  }
}
