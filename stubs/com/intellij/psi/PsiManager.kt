// Stand-in for the host platform's PsiManager: one PsiFile object per file of a project.
package com.intellij.psi

import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import java.util.concurrent.ConcurrentHashMap

@Service(Service.Level.PROJECT)
class PsiManager(private val project: Project) {
  private val files = ConcurrentHashMap<VirtualFile, PsiFile>()

  fun findFile(file: VirtualFile): PsiFile? {
    if (!file.isValid() || file.isDirectory()) return null
    return files.computeIfAbsent(file) {
      object : PsiFile {
        override fun getVirtualFile(): VirtualFile = file
        override fun getText(): String = String(file.contentsToByteArray(), Charsets.UTF_8)
        override fun getProject(): Project = this@PsiManager.project
        private val tokens by lazy { com.intellij.psi.impl.PsiTokenElement.tokenize(this) }
        override fun getLeaves(): List<PsiElement> = tokens
        override fun toString(): String = "PsiFile:" + file.getName()
      }
    }
  }

  companion object {
    @JvmStatic
    fun getInstance(project: Project): PsiManager = project.service()
  }
}
