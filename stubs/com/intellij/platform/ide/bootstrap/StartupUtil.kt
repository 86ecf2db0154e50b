// Stand-in for the host platform's StartupUtil: whether this start is the application's first (it is, here).
package com.intellij.platform.ide.bootstrap

import kotlinx.coroutines.CompletableDeferred

object StartupUtil {
  @JvmField
  val isInitialStart: CompletableDeferred<Boolean> = CompletableDeferred(true)
}
