// Stand-in for the host platform's FileContent: a file handed to an indexer, with its PSI.
package com.intellij.util.indexing;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiManager;

public final class FileContent {
  private final VirtualFile myFile;
  private final Project myProject;

  public FileContent(VirtualFile file, Project project) {
    myFile = file;
    myProject = project;
  }

  public VirtualFile getFile() { return myFile; }

  public Project getProject() { return myProject; }

  public PsiFile getPsiFile() { return PsiManager.getInstance(myProject).findFile(myFile); }
}
