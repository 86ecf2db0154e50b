// Stand-in for the host platform's UI DSL vertical alignment.
package com.intellij.ui.dsl.builder

sealed class AlignY : Align {
  object TOP : AlignY()
  object CENTER : AlignY()
  object BOTTOM : AlignY()
  object FILL : AlignY()
}
