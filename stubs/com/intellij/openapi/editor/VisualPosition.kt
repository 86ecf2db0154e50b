// Stand-in for the host platform's position in an editor's visual lines.
package com.intellij.openapi.editor

data class VisualPosition(val line: Int, val column: Int)
