// Stand-in for the protocol model of a popup place at an anchor in an editor.
package com.jetbrains.rd.ide.model

data class BePopupPositionEditorAnchorContext(val anchor: BeEditorAnchor, val textControlId: TextControlId, val preferred: BePopupPosition?) : BePopupPositionContext()
