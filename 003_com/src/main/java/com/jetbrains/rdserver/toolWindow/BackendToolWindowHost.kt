package com.jetbrains.rdserver.toolWindow

/**
 * The backend's gate for tool window work: [flowGuard] answers null when the tool window logic must take its
 * plain fallback path (it never does while the backend serves clients), [flowKeys] marks the entry of a decision.
 */
internal object BackendToolWindowHost {
  fun flowGuard(): Unit? = Unit

  fun flowKeys() = Unit
}
