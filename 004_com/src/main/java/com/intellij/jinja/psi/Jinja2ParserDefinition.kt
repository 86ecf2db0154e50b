package com.intellij.jinja.psi

import com.intellij.jinja.Jinja2Language
import com.intellij.lang.ParserDefinition
import com.intellij.openapi.module.ModuleUtilCore
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiFile
import com.intellij.template.lang.core.templateLanguages.TemplatesService

/** Templates are parsed as Jinja2 where the template language of their module is Jinja2; else they stay plain text. */
class Jinja2ParserDefinition : ParserDefinition {
  override fun getFileExtensions(): Set<String> = setOf("html", "jinja2", "j2")

  override fun createFile(file: VirtualFile, project: Project): PsiFile? =
    if (ModuleUtilCore.findModuleForFile(file, project)?.let { TemplatesService.getInstance(it).getTemplateLanguage() } == Jinja2Language) Jinja2File(file, project)
    else null
}
