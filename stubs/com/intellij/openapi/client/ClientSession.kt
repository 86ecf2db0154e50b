// Stand-in for the host platform's client sessions: the local one and each connected remote client.
package com.intellij.openapi.client

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.components.ComponentManager
import java.util.concurrent.CopyOnWriteArrayList

enum class ClientKind { LOCAL, REMOTE, ALL }

interface ClientSession {
  val clientId: ClientId
  val isLocal: Boolean get() = clientId == ClientId.localId

  /** Whether this client controls the backend (the one client of a split frontend) rather than joining as a guest. */
  val isController: Boolean get() = false
}

object ClientSessionsUtil {
  private class Entry(val owner: ComponentManager, val session: ClientSession)
  private val entries = CopyOnWriteArrayList<Entry>()

  /** Called by the host when a client joins the application or a project. */
  @JvmStatic
  fun register(owner: ComponentManager, session: ClientSession) {
    entries.add(Entry(owner, session))
  }

  @JvmStatic
  fun unregister(session: ClientSession) {
    entries.removeIf { it.session === session }
  }

  @JvmStatic
  fun sessions(owner: ComponentManager, kind: ClientKind): List<ClientSession> =
    entries.filter { it.owner === owner }.map { it.session }.filter {
      kind == ClientKind.ALL || (kind == ClientKind.LOCAL) == it.isLocal
    }

  /** The session of the current (here: the local) client in [owner]. */
  @JvmStatic
  fun getCurrentSession(owner: ComponentManager): ClientSession =
    entries.firstOrNull { it.owner === owner && it.session.isLocal }?.session
    ?: object : ClientSession {
      override val clientId: ClientId = ClientId.localId
    }
}
