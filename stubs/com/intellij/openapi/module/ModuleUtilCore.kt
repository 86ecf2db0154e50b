// Stand-in for the host platform's ModuleUtilCore: the module a file, or an element's file, lies in.
package com.intellij.openapi.module

import com.intellij.openapi.module.impl.ModuleImpl
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiDirectory
import com.intellij.psi.PsiElement
import java.nio.file.Path

object ModuleUtilCore {
  @JvmStatic
  fun findModuleForPsiElement(element: PsiElement): Module? {
    val file = (element as? PsiDirectory)?.virtualFile ?: element.containingFile?.virtualFile ?: return null
    return findModuleForFile(file, element.project)
  }

  @JvmStatic
  fun findModuleForFile(file: VirtualFile, project: Project): Module? {
    val path = Path.of(file.path)
    return ModuleManager.getInstance(project).modules.firstOrNull { (it as? ModuleImpl)?.contentRoot?.let(path::startsWith) == true }
  }
}
