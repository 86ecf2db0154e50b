// Stand-in for the host platform's MacUtil: keeps macOS from putting the app to sleep while an activity runs.
package com.intellij.ui.mac.foundation

object MacUtil {
  /** Starts an activity with [reason]; running the returned token ends it. Nothing to do off macOS. */
  @JvmStatic
  fun wakeUpNeo(reason: String): Runnable = Runnable { }
}
