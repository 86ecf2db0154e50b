package com.intellij.jinja.psi

import com.intellij.jinja.ref.Jinja2TemplateReference
import com.intellij.openapi.util.TextRange
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiNamedElement
import com.intellij.psi.PsiReference
import java.nio.file.Files

/** A template's name in a tag such as `{% include "header.html" %}`, without its quotes: it refers to that template.
 *  It is the [index]-th name of the file, read where it stands now, so that an earlier rename in the file does not move it. */
class Jinja2TemplateName(private val file: Jinja2File, private val index: Int) : PsiNamedElement {
  override fun getParent(): PsiElement = file

  override fun getContainingFile(): Jinja2File = file

  override fun getTextRange(): TextRange = file.templateNameRanges()[index]

  override fun getName(): String = text

  /** Writes the new name in the template in place of the old one. */
  override fun setName(name: String): PsiElement {
    val text = file.text
    val range = textRange
    Files.writeString(file.virtualFile.toNioPath(), text.substring(0, range.startOffset) + name + text.substring(range.endOffset))
    return this
  }

  override fun getReference(): PsiReference = Jinja2TemplateReference(this)

  override fun toString(): String = "Jinja2TemplateName('$text' at ${textRange.startOffset})"
}
