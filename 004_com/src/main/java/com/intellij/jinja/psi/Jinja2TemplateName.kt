package com.intellij.jinja.psi

import com.intellij.jinja.ref.Jinja2TemplateReference
import com.intellij.openapi.util.TextRange
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiNamedElement
import com.intellij.psi.PsiReference
import java.nio.file.Files

/** A template's name in a tag such as `{% include "header.html" %}`, without its quotes: it refers to that template. */
class Jinja2TemplateName(private val file: Jinja2File, private val range: TextRange) : PsiNamedElement {
  override fun getParent(): PsiElement = file

  override fun getContainingFile(): Jinja2File = file

  override fun getTextRange(): TextRange = range

  override fun getName(): String = text

  /** Writes the new name in the template in place of the old one. */
  override fun setName(name: String): PsiElement {
    val text = file.text
    Files.writeString(file.virtualFile.toNioPath(), text.substring(0, range.startOffset) + name + text.substring(range.endOffset))
    return Jinja2TemplateName(file, TextRange(range.startOffset, range.startOffset + name.length))
  }

  override fun getReference(): PsiReference = Jinja2TemplateReference(this)

  override fun toString(): String = "Jinja2TemplateName('$text' at ${range.startOffset})"
}
