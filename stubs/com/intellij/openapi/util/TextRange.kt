// Stand-in for the host platform's TextRange: start and end offsets.
package com.intellij.openapi.util

data class TextRange(val startOffset: Int, val endOffset: Int) {
  fun contains(offset: Int): Boolean = offset in startOffset until endOffset
}
