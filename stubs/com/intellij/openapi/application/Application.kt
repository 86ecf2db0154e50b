// Stand-in for the host platform's Application.
package com.intellij.openapi.application

import com.intellij.openapi.components.ComponentManager

interface Application : ComponentManager {
  val isUnitTestMode: Boolean
  val isHeadlessEnvironment: Boolean
  val messageBus: com.intellij.util.messages.MessageBus get() = getService(com.intellij.util.messages.MessageBus::class.java)
  fun invokeLater(runnable: Runnable)
  fun runWriteAction(action: Runnable) = action.run()

  fun invokeAndWait(runnable: Runnable) {
    if (javax.swing.SwingUtilities.isEventDispatchThread()) runnable.run() else javax.swing.SwingUtilities.invokeAndWait(runnable)
  }

  fun executeOnPooledThread(runnable: Runnable): java.util.concurrent.Future<*> =
    com.intellij.util.concurrency.AppExecutorUtil.getAppScheduledExecutorService().submit(runnable)
}
