// Stand-in for the host platform's Project: an open project on a folder, holding project services.
package com.intellij.openapi.project

import com.intellij.openapi.components.ComponentManager
import com.intellij.util.messages.MessageBus

interface Project : ComponentManager {
  fun getName(): String
  fun getBasePath(): String?
  val isDisposed: Boolean
  val messageBus: MessageBus get() = getService(MessageBus::class.java)

  /** Tells projects apart: the folder's name and a hash of its path. */
  val locationHash: String get() = getName() + Integer.toHexString((getBasePath() ?: getName()).hashCode())
}
