// Stand-in for the host platform's RangeHighlighter: a highlighted range of a document that holds user data.
package com.intellij.openapi.editor.markup

import com.intellij.openapi.util.UserDataHolder

interface RangeHighlighter : UserDataHolder {
  val startOffset: Int
  val endOffset: Int
}
