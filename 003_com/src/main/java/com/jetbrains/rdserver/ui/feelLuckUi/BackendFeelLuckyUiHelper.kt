package com.jetbrains.rdserver.ui.feelLuckUi

import com.intellij.openapi.client.ClientAppSession
import java.util.Collections
import java.util.WeakHashMap

/**
 * Per client: marks the time a client's UI interaction (such as running a chosen intention) runs on the backend, so
 * that UI the interaction opens can tell which interaction it belongs to ([currentMarker]).
 */
class BackendFeelLuckyUiHelper private constructor() {
  private val markers = ThreadLocal<ArrayDeque<Any>>()

  /** The marker of the interaction running on this thread, if any. */
  val currentMarker: Any? get() = markers.get()?.lastOrNull()

  fun <T> executeWithUiInteractionMarker(marker: Any, action: () -> T): T {
    val stack = markers.get() ?: ArrayDeque<Any>().also { markers.set(it) }
    stack.addLast(marker)
    try {
      return action()
    }
    finally {
      stack.removeLast()
    }
  }

  companion object {
    private val helpers: MutableMap<ClientAppSession, BackendFeelLuckyUiHelper> = Collections.synchronizedMap(WeakHashMap())

    fun getInstance(session: ClientAppSession): BackendFeelLuckyUiHelper = helpers.getOrPut(session) { BackendFeelLuckyUiHelper() }
  }
}
