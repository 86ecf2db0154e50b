// Stand-in for the host platform's CopyPasteDelegator: copy, cut and paste of the elements a view selects;
// copy and cut remember the selected elements, paste hands them to the paste target.
package com.intellij.ide

import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiElement
import javax.swing.JComponent

open class CopyPasteDelegator(val project: Project, val component: JComponent) {
  open fun getSelectedElements(dataContext: DataContext): Array<out PsiElement> = emptyArray()

  val copyProvider: CopyProvider = object : CopyProvider {
    override fun performCopy(dataContext: DataContext) { remember(dataContext, false) }
  }
  val cutProvider: CutProvider = object : CutProvider {
    override fun performCut(dataContext: DataContext) { remember(dataContext, true) }
  }
  val pasteProvider: PasteProvider = object : PasteProvider {
    override fun performPaste(dataContext: DataContext) {}
  }

  private fun remember(dataContext: DataContext, cut: Boolean) {
    clipboard = getSelectedElements(dataContext).toList()
    clipboardIsCut = cut
  }

  companion object {
    @Volatile var clipboard: List<PsiElement> = emptyList()
    @Volatile var clipboardIsCut: Boolean = false
  }
}
