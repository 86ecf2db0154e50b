// Stand-in for the host platform's NewUiValue: the new UI choice overridden for one remote development session.
package com.intellij.ui

object NewUiValue {
  @JvmStatic
  fun overrideNewUiForOneRemDevSession(value: Boolean) {
    System.setProperty("ide.new.ui", value.toString())
  }
}
