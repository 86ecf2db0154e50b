// Stand-in for the host platform's line marker provider, registered as
// <codeInsight.lineMarkerProvider language=".." implementationClass=".."/>.
package com.intellij.codeInsight.daemon

import com.intellij.psi.PsiElement
import javax.swing.Icon

abstract class LineMarkerProviderDescriptor {
  abstract fun getName(): String?

  open fun getIcon(): Icon? = null

  abstract fun getLineMarkerInfo(element: PsiElement): LineMarkerInfo<*>?

  open fun collectSlowLineMarkers(elements: MutableList<out PsiElement>, result: MutableCollection<in LineMarkerInfo<*>>) {}
}
