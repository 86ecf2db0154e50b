// Stand-in for the host platform's PsiDocumentManager: the PSI file of a document.
package com.intellij.psi

import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.editor.Document
import com.intellij.openapi.project.Project

@Service(Service.Level.PROJECT)
class PsiDocumentManager(private val project: Project) {
  fun getPsiFile(document: Document): PsiFile? = PsiManager.getInstance(project).findFile(document.file)

  companion object {
    @JvmStatic
    fun getInstance(project: Project): PsiDocumentManager = project.service()
  }
}
