package com.jetbrains.rdserver.ui

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.editor.impl.EditorComponentImpl
import com.intellij.ui.awt.RelativePoint
import com.jetbrains.rd.ide.model.BePopupPosition
import com.jetbrains.rd.ide.model.BePopupPositionContext
import com.jetbrains.rd.ide.model.BePopupPositionEditorContext
import com.jetbrains.rd.ide.model.BePopupPositionPointContext
import com.jetbrains.rdserver.editors.getTextControlId

/** Where on a client a popup pointing at a backend point shows: at the caret of a shared editor, or at the point in its component. */
object BeBackendContextProvider {
  fun getPointContext(session: ClientAppSession, relative: RelativePoint, position: BePopupPosition?): BePopupPositionContext? {
    val component = relative.originalComponent
    if (component is EditorComponentImpl) {
      val id = runCatching { component.editor }.getOrNull()?.getTextControlId()
      if (id != null) return BePopupPositionEditorContext(id, position)
    }
    val name = component.name ?: component.javaClass.simpleName
    return BePopupPositionPointContext(name, relative.originalPoint.x, relative.originalPoint.y, position)
  }
}
