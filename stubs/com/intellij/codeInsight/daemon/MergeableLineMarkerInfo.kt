// Stand-in for the host platform's MergeableLineMarkerInfo: markers on one line that can merge become
// one marker whose click offers each of them.
package com.intellij.codeInsight.daemon

import com.intellij.psi.PsiElement
import javax.swing.Icon

abstract class MergeableLineMarkerInfo<T : PsiElement>(
  element: T,
  icon: Icon,
  tooltipProvider: (() -> String?)?,
  accessibleNameProvider: () -> String,
  navigationHandler: GutterIconNavigationHandler<T>?,
) : LineMarkerInfo<T>(element, icon, tooltipProvider, accessibleNameProvider, navigationHandler) {
  abstract fun canMergeWith(info: MergeableLineMarkerInfo<*>): Boolean

  abstract fun getCommonIcon(infos: List<MergeableLineMarkerInfo<*>>): Icon

  /** A marker standing for several merged ones; a click offers [markers]. */
  class Merged(element: PsiElement, icon: Icon, val markers: List<MergeableLineMarkerInfo<*>>) :
    LineMarkerInfo<PsiElement>(element, icon, { "Multiple markers: " + markers.joinToString(" | ") { it.lineMarkerTooltip.orEmpty() } },
                               { markers.joinToString(", ") { it.accessibleName } }, null)

  companion object {
    @JvmStatic
    fun merge(markers: List<MergeableLineMarkerInfo<*>>, @Suppress("UNUSED_PARAMETER") passId: Int): List<LineMarkerInfo<*>> {
      val result = mutableListOf<LineMarkerInfo<*>>()
      val left = markers.toMutableList()
      while (left.isNotEmpty()) {
        val first = left.removeAt(0)
        val group = listOf(first) + left.filter { it.line == first.line && first.canMergeWith(it) }
        left.removeAll(group.drop(1).toSet())
        result.add(if (group.size == 1) first else Merged(first.element, first.getCommonIcon(group), group))
      }
      return result
    }
  }
}
