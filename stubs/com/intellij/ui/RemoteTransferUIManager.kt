// Stand-in for the host platform's registry of how components are transferred to a remote client: components and
// editors marked by client properties.
package com.intellij.ui

import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.impl.EditorImpl
import javax.swing.JComponent

object RemoteTransferUIManager {
  const val FORBID_BE_CONTROLIZATION_IN_LUX = "RemoteTransferUIManager.forbidBeControlizationInLux"
  const val WELL_BE_CONTROLIZABLE = "RemoteTransferUIManager.wellBeControlizable"

  fun isBeControlizationForbiddenInLux(component: JComponent): Boolean =
    component.getClientProperty(FORBID_BE_CONTROLIZATION_IN_LUX) == true

  fun isBeControlizationForbiddenInLux(editor: Editor): Boolean =
    (editor as? EditorImpl)?.let { isBeControlizationForbiddenInLux(it.contentComponent) } ?: false

  fun isWellBeControlizable(component: JComponent): Boolean = component.getClientProperty(WELL_BE_CONTROLIZABLE) == true
}
