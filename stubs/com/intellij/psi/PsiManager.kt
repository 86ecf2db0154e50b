// Stand-in for the host platform's PsiManager: one PsiFile object per file of a project; a file some
// parser definition accepts is parsed by it, any other file is plain text.
package com.intellij.psi

import com.intellij.lang.ParserDefinition
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VfsUtilCore
import com.intellij.openapi.vfs.VirtualFile
import java.util.concurrent.ConcurrentHashMap

@Service(Service.Level.PROJECT)
class PsiManager(private val project: Project) {
  private val files = ConcurrentHashMap<VirtualFile, PsiFile>()

  fun findFile(file: VirtualFile): PsiFile? {
    if (!file.isValid() || file.isDirectory()) return null
    return files.computeIfAbsent(file) {
      val parser = PARSERS.extensionList.firstOrNull { file.extension in it.fileExtensions }
      parser?.createFile(file, project) ?: object : PsiFile {
        override fun getVirtualFile(): VirtualFile = file
        override fun getText(): String = String(file.contentsToByteArray(), Charsets.UTF_8)
        override fun getProject(): Project = this@PsiManager.project
        private val tokens by lazy { com.intellij.psi.impl.PsiTokenElement.tokenize(this) }
        override fun getLeaves(): List<PsiElement> = tokens
        override fun toString(): String = "PsiFile:" + file.getName()
      }
    }
  }

  fun findDirectory(file: VirtualFile): PsiDirectory? = if (file.isDirectory()) PsiDirectory(file, project) else null

  /** Files under the project folder are in the project. */
  fun isInProject(element: PsiElement): Boolean {
    val file = (element as? PsiDirectory)?.virtualFile ?: element.containingFile?.virtualFile ?: return false
    val base = project.getBasePath()?.let { com.intellij.openapi.vfs.LocalFileSystem.getInstance().findFileByPath(it) }
    return VfsUtilCore.isAncestor(base, file, false)
  }

  companion object {
    private val PARSERS = ExtensionPointName<ParserDefinition>("com.intellij.lang.parserDefinition")

    @JvmStatic
    fun getInstance(project: Project): PsiManager = project.service()
  }
}
