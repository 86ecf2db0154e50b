package com.intellij.jinja.ref

import com.intellij.openapi.module.ModuleManager
import com.intellij.openapi.vfs.LocalFileSystem
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiManager
import com.intellij.template.lang.core.templateLanguages.TemplatesService

/** A template name in a Jinja2 tag: the template it names, in the module's template folders or beside the naming template. */
class Jinja2TemplateReference(element: PsiElement) : Jinja2Reference(element) {
  override fun resolve(): PsiElement? {
    val file = element.containingFile
    val folders = ModuleManager.getInstance(file.project).modules.flatMap { TemplatesService.getInstance(it).getTemplateFolders() } +
                  listOfNotNull(file.virtualFile.parent)
    return folders.firstNotNullOfOrNull { LocalFileSystem.getInstance().findFileByNioFile(it.toNioPath().resolve(canonicalText)) }
      ?.let { PsiManager.getInstance(file.project).findFile(it) }
  }
}
