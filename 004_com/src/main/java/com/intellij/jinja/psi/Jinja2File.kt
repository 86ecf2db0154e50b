package com.intellij.jinja.psi

import com.intellij.openapi.project.Project
import com.intellij.openapi.util.TextRange
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import com.intellij.psi.impl.PsiTokenElement

/** A Jinja2 template: its words, and the template names that its include, extends, import and from tags give. */
class Jinja2File(private val file: VirtualFile, private val project: Project) : PsiFile {
  override fun getVirtualFile(): VirtualFile = file

  override fun getText(): String = String(file.contentsToByteArray(), Charsets.UTF_8)

  override fun getProject(): Project = project

  override fun getLeaves(): List<PsiElement> {
    val ranges = templateNameRanges()
    val words = PsiTokenElement.tokenize(this).filter { word -> ranges.none { it.contains(word.textRange.startOffset) } }
    return (words + ranges.indices.map { Jinja2TemplateName(this, it) }).sortedBy { it.textRange.startOffset }
  }

  /** Where the template names of the tags stand in the file as it is now, in order. */
  fun templateNameRanges(): List<TextRange> =
    TEMPLATE_TAG.findAll(text).map { TextRange(it.groups[2]!!.range.first, it.groups[2]!!.range.last + 1) }.toList()

  override fun toString(): String = "Jinja2File:$name"

  private companion object {
    val TEMPLATE_TAG = Regex("""\{%-?\s*(?:include|extends|import|from)\s+(["'])([^"']+)\1""")
  }
}
