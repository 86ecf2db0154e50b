// Stand-in for the host platform's update session: caches, per action, what an update computed under a key.
package com.intellij.openapi.actionSystem.impl

import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.Presentation

class SuspendingUpdateSession {
  private val caches = LinkedHashMap<AnAction, LinkedHashMap<String, Any>>()

  fun putCache(action: AnAction, key: String, value: Any) {
    synchronized(caches) { caches.getOrPut(action) { LinkedHashMap() }[key] = value }
  }

  fun visitCaches(visitor: (AnAction, String, Any) -> Unit) {
    val entries = synchronized(caches) { caches.flatMap { (action, map) -> map.map { Triple(action, it.key, it.value) } } }
    entries.forEach { (action, key, value) -> visitor(action, key, value) }
  }

  /** The presentation of [action] after an update: its template presentation's copy. */
  suspend fun presentationSuspend(action: AnAction): Presentation = action.templatePresentation.copy()
}
