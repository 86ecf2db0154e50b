// Stand-in for the host platform's logical position in an editor (line and column of the text).
package com.intellij.openapi.editor

data class LogicalPosition(val line: Int, val column: Int, val leansForward: Boolean = false)
