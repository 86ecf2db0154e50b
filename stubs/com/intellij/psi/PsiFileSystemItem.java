// Stand-in for the host platform's PsiFileSystemItem: a PSI file or folder.
package com.intellij.psi;

import com.intellij.openapi.vfs.VirtualFile;

public interface PsiFileSystemItem extends PsiElement {
  VirtualFile getVirtualFile();

  String getName();
}
