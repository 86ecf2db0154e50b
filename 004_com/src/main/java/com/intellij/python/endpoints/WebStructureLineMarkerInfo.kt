package com.intellij.python.endpoints

import com.intellij.codeInsight.daemon.GutterIconNavigationHandler
import com.intellij.codeInsight.daemon.MergeableLineMarkerInfo
import com.intellij.icons.AllIcons
import com.intellij.psi.PsiElement
import javax.swing.Icon

/**
 * A gutter icon of one endpoint action; the actions on one line merge into one web icon.
 */
class WebStructureLineMarkerInfo(
  anchor: PsiElement,
  icon: Icon,
  tooltipProvider: () -> String?,
  accessibilityNameProvider: () -> String,
  navigationHandler: GutterIconNavigationHandler<PsiElement>,
) : MergeableLineMarkerInfo<PsiElement>(anchor, icon, tooltipProvider, accessibilityNameProvider, navigationHandler) {
  override fun canMergeWith(info: MergeableLineMarkerInfo<*>): Boolean = info is WebStructureLineMarkerInfo

  override fun getCommonIcon(infos: List<MergeableLineMarkerInfo<*>>): Icon = AllIcons.Gutter.Web
}
