// Stand-in for the host platform's LocalInspectionToolSession: one inspection pass over a file.
package com.intellij.codeInspection;

import com.intellij.psi.PsiFile;

public final class LocalInspectionToolSession {
  private final PsiFile myFile;

  public LocalInspectionToolSession(PsiFile file) { myFile = file; }

  public PsiFile getFile() { return myFile; }
}
