// Stand-in for the host platform's PSI helpers: the file an editor shows.
package com.intellij.psi.util

import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiFile
import com.intellij.psi.PsiManager

object PsiUtilBase {
  @JvmStatic
  fun getPsiFileInEditor(editor: Editor, project: Project): PsiFile? =
    runCatching { editor.document.file }.getOrNull()?.let { PsiManager.getInstance(project).findFile(it) }
}
