// Stand-in for the host platform's ExperimentalUI: whether the new UI is on (system property ide.new.ui, default on).
package com.intellij.ui

object ExperimentalUI {
  @JvmStatic
  fun isNewUI(): Boolean = System.getProperty("ide.new.ui", "true").toBoolean()

  /** Stores the new UI choice (the system property here). */
  @JvmStatic
  fun setNewUI(value: Boolean) {
    System.setProperty("ide.new.ui", value.toString())
  }
}
