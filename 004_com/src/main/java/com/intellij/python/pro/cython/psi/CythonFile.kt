package com.intellij.python.pro.cython.psi

import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.jetbrains.python.psi.PyFile

/** A parsed Cython file (.pyx, .pxd, .pxi). */
class CythonFile(file: VirtualFile, project: Project, text: String) : PyFile(file, project, text) {
  override fun toString(): String = "CythonFile:$name"
}
