package com.intellij.python.scientific.powerfuldataviewer

import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.CustomComponentAction
import com.intellij.openapi.actionSystem.Presentation
import javax.swing.JComponent

/** Puts a ready component (such as the focused cell link) into a toolbar; it has nothing to perform itself. */
class CustomComponentActionImpl(private val component: JComponent) : AnAction(), CustomComponentAction {
  override fun createCustomComponent(presentation: Presentation, place: String): JComponent = component

  override fun actionPerformed(e: AnActionEvent) {}
}
