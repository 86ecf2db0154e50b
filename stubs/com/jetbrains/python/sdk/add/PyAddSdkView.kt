// Stand-in for the Python plug-in's PyAddSdkView: one panel of the Add Interpreter dialog.
package com.jetbrains.python.sdk.add

import com.intellij.openapi.projectRoots.Sdk
import java.awt.Component
import javax.swing.Icon

interface PyAddSdkView {
  val panelName: String
  val icon: Icon
  val component: Component

  /** The problems with what the panel holds (empty when it is complete). */
  fun validateAll(): List<String>

  fun getOrCreateSdk(): Sdk?
}
