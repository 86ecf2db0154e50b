// Stand-in for the host platform's leaf PSI: one word (or one other character) of a file's text.
package com.intellij.psi.impl

import com.intellij.openapi.project.Project
import com.intellij.openapi.util.TextRange
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile

class PsiTokenElement(private val file: PsiFile, private val range: TextRange, private val text: String) : PsiElement {
  override fun getProject(): Project = file.getProject()
  override fun getContainingFile(): PsiFile = file
  override fun getParent(): PsiElement = file
  override fun getTextRange(): TextRange = range
  override fun getText(): String = text
  override fun toString(): String = "PsiToken('$text' at ${range.startOffset})"

  companion object {
    private val TOKEN = Regex("""\w+|\S""")

    /** Splits [file]'s text into tokens: words and single other characters. */
    @JvmStatic
    fun tokenize(file: PsiFile): List<PsiElement> =
      TOKEN.findAll(file.getText()).map { PsiTokenElement(file, TextRange(it.range.first, it.range.last + 1), it.value) }.toList()
  }
}
