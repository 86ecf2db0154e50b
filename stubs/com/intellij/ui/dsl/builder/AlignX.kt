// Stand-in for the host platform's UI DSL horizontal alignment.
package com.intellij.ui.dsl.builder

sealed class AlignX : Align {
  object LEFT : AlignX()
  object CENTER : AlignX()
  object RIGHT : AlignX()
  object FILL : AlignX()
}
