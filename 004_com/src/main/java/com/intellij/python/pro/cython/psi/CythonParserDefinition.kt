package com.intellij.python.pro.cython.psi

import com.intellij.lang.ParserDefinition
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiFile

/** Cython files are parsed into Python PSI with Cython's declarations. */
class CythonParserDefinition : ParserDefinition {
  override fun getFileExtensions(): Set<String> = setOf("pyx", "pxd", "pxi")

  override fun createFile(file: VirtualFile, project: Project): PsiFile =
    CythonParser().parse(file, project, String(file.contentsToByteArray(), Charsets.UTF_8))
}
