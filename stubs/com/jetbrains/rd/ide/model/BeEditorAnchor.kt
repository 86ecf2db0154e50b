// Stand-in for the protocol model of a position in an editor a popup is anchored to.
package com.jetbrains.rd.ide.model

data class BeEditorAnchor(val line: Int, val column: Int, val leansForward: Boolean)
