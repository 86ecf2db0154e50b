// Stand-in for the Python plug-in's TargetPanelExtension: extra rows a target adds to the interpreter panel.
package com.jetbrains.python.sdk.add.v1

import com.intellij.ui.dsl.builder.Panel
import com.jetbrains.python.target.PyTargetAwareAdditionalData

interface TargetPanelExtension {
  fun extendDialogPanelWithOptionalFields(panel: Panel)
  fun applyToTargetConfiguration()
  fun applyToAdditionalData(pyTargetAwareAdditionalData: PyTargetAwareAdditionalData)
}
