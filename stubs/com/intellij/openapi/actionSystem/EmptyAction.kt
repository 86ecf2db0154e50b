// Stand-in for the host platform's EmptyAction: an action that does nothing.
package com.intellij.openapi.actionSystem

class EmptyAction : AnAction() {
  override fun actionPerformed(e: AnActionEvent) {}
}
