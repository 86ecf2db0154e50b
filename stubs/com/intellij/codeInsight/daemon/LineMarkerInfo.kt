// Stand-in for the host platform's LineMarkerInfo: a gutter icon at an element, with its tooltip,
// accessible name and click handler.
package com.intellij.codeInsight.daemon

import com.intellij.psi.PsiElement
import javax.swing.Icon

open class LineMarkerInfo<T : PsiElement>(
  val element: T,
  val icon: Icon,
  private val tooltipProvider: (() -> String?)?,
  private val accessibleNameProvider: () -> String,
  val navigationHandler: GutterIconNavigationHandler<T>?,
) {
  val lineMarkerTooltip: String? get() = tooltipProvider?.invoke()
  val accessibleName: String get() = accessibleNameProvider()

  /** The 1-based line of the element. */
  val line: Int get() = element.getContainingFile().getText().substring(0, element.getTextRange().startOffset).count { it == '\n' } + 1
}
