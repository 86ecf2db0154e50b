package com.jetbrains.thinclient.comms

import com.intellij.openapi.diagnostic.Logger
import java.util.concurrent.CopyOnWriteArrayList

/** What the user sees while the client connects: the steps of the connection, newest last. */
class ConnectionProgressWindow {
  private val shownSteps = CopyOnWriteArrayList<String>()

  val steps: List<String> get() = shownSteps

  fun showStep(text: String) {
    LOG.info("connection progress: $text")
    shownSteps.add(text)
  }

  private companion object {
    val LOG: Logger = Logger.getInstance(ConnectionProgressWindow::class.java)
  }
}
