// Stand-in for the host platform's Application.
package com.intellij.openapi.application

import com.intellij.openapi.components.ComponentManager

interface Application : ComponentManager, com.intellij.openapi.util.UserDataHolder {
  val isUnitTestMode: Boolean
  val isHeadlessEnvironment: Boolean
  fun invokeLater(runnable: Runnable)
  fun invokeLater(runnable: Runnable, state: ModalityState) = invokeLater(runnable)
  val messageBus: com.intellij.util.messages.MessageBus get() = getService(com.intellij.util.messages.MessageBus::class.java)
  fun runWriteAction(action: Runnable) = action.run()

  fun invokeAndWait(runnable: Runnable) {
    if (javax.swing.SwingUtilities.isEventDispatchThread()) runnable.run() else javax.swing.SwingUtilities.invokeAndWait(runnable)
  }

  fun executeOnPooledThread(runnable: Runnable): java.util.concurrent.Future<*> =
    com.intellij.util.concurrency.AppExecutorUtil.getAppScheduledExecutorService().submit(runnable)

  val isDisposed: Boolean get() = false
  /**
   * Asks the application to exit. The stand-in does not end the launcher's process: it records the request
   * (force, exitConfirmed, restart) in [exitRequests] and prints it.
   */
  fun exit(force: Boolean = false, exitConfirmed: Boolean = false, restart: Boolean = false) {
    val request = "exit(force=$force, exitConfirmed=$exitConfirmed, restart=$restart)"
    exitRequests.add(request)
    System.err.println("Application: $request")
  }

  @Suppress("UNCHECKED_CAST")
  override fun <T> getUserData(key: com.intellij.openapi.util.Key<T>): T? = userData[key] as T?

  override fun <T> putUserData(key: com.intellij.openapi.util.Key<T>, value: T?) {
    if (value == null) userData.remove(key) else userData[key] = value
  }

  companion object {
    /** The application's user data (one application per process). */
    private val userData = java.util.concurrent.ConcurrentHashMap<com.intellij.openapi.util.Key<*>, Any>()

    /** The exit requests made so far, in order. */
    val exitRequests: MutableList<String> = java.util.concurrent.CopyOnWriteArrayList()
  }
}
