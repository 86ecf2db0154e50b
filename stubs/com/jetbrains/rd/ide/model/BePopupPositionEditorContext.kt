// Stand-in for the protocol model of a popup place at the caret of an editor.
package com.jetbrains.rd.ide.model

data class BePopupPositionEditorContext(val textControlId: TextControlId, val preferred: BePopupPosition?) : BePopupPositionContext()
