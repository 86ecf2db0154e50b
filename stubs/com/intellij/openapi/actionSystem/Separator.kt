// Stand-in for the host platform's Separator: a divider between actions in a group.
package com.intellij.openapi.actionSystem

class Separator : AnAction() {
  override fun actionPerformed(e: AnActionEvent) {}
}
