package com.intellij.python.endpoints

import com.intellij.codeInsight.daemon.GutterIconNavigationHandler
import com.intellij.psi.PsiElement
import java.awt.event.MouseEvent
import javax.swing.Icon

/**
 * One gutter action of an endpoint: its icon, title and accessible name, what a click does, and how
 * the click is counted.
 */
class WebStructureAction(
  val icon: Icon,
  private val titleText: String,
  private val accessibleNameText: String,
  val navigationHandler: GutterIconNavigationHandler<PsiElement>,
  private val logFn: (WebStructureUsagesCollector.Origin, MouseEvent?) -> Unit,
) {
  fun getTitle(): String = titleText

  fun getAccessibleName(): String = accessibleNameText

  fun logToFUS(origin: WebStructureUsagesCollector.Origin, mouseEvent: MouseEvent?) = logFn(origin, mouseEvent)
}
