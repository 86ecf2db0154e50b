// Stand-in for the host platform's coroutine and EDT shortcuts: the Swing event thread is the EDT,
// read actions need no lock here.
package com.intellij.openapi.application

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.swing.Swing
import javax.swing.SwingUtilities

@Suppress("UnusedReceiverParameter")
val Dispatchers.EDT: CoroutineDispatcher
  get() = Dispatchers.Swing

suspend fun <T> readAction(action: () -> T): T = action()

/** Runs [runnable] now when on the EDT, else queues it there. */
fun runInEdt(modalityState: ModalityState? = null, runnable: () -> Unit) {
  if (SwingUtilities.isEventDispatchThread()) runnable() else SwingUtilities.invokeLater(runnable)
}
