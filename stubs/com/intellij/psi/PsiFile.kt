// Stand-in for the host platform's PsiFile: the parsed view of a file (here its name and text only).
package com.intellij.psi

import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile

interface PsiFile {
  fun getVirtualFile(): VirtualFile
  fun getName(): String = getVirtualFile().getName()
  fun getText(): String
  fun getProject(): Project
}
