// Stand-in for the host platform's ModuleUtilCore: the module an element's file lies in.
package com.intellij.openapi.module

import com.intellij.openapi.module.impl.ModuleImpl
import com.intellij.psi.PsiDirectory
import com.intellij.psi.PsiElement
import java.nio.file.Path

object ModuleUtilCore {
  @JvmStatic
  fun findModuleForPsiElement(element: PsiElement): Module? {
    val file = (element as? PsiDirectory)?.virtualFile ?: element.containingFile?.virtualFile ?: return null
    val path = Path.of(file.path)
    return ModuleManager.getInstance(element.project).modules.firstOrNull { (it as? ModuleImpl)?.contentRoot?.let(path::startsWith) == true }
  }
}
