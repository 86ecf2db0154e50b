// Stand-in for the protocol model of a popup place at a line of an editor's gutter.
package com.jetbrains.rd.ide.model

data class BePopupPositionEditorGutterContext(val line: Int, val textControlId: TextControlId, val position: BePopupPosition?) : BePopupPositionContext()
