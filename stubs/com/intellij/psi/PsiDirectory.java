// Stand-in for the host platform's PsiDirectory: a folder of a project.
package com.intellij.psi;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.TextRange;
import com.intellij.openapi.vfs.VirtualFile;

public final class PsiDirectory implements PsiFileSystemItem {
  private final VirtualFile myFile;
  private final Project myProject;

  PsiDirectory(VirtualFile file, Project project) {
    myFile = file;
    myProject = project;
  }

  public VirtualFile getVirtualFile() { return myFile; }

  public String getName() { return myFile.getName(); }

  @Override
  public PsiDirectory getParent() {
    VirtualFile parent = myFile.getParent();
    return parent == null ? null : PsiManager.getInstance(myProject).findDirectory(parent);
  }

  @Override
  public TextRange getTextRange() { return new TextRange(0, 0); }

  @Override
  public String getText() { return ""; }

  @Override
  public PsiFile getContainingFile() { return null; }

  @Override
  public Project getProject() { return myProject; }

  @Override
  public boolean equals(Object o) { return o instanceof PsiDirectory && ((PsiDirectory)o).myFile.equals(myFile); }

  @Override
  public int hashCode() { return myFile.hashCode(); }

  @Override
  public String toString() { return "PsiDirectory:" + myFile.getPath(); }
}
