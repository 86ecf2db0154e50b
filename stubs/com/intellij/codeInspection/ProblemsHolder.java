// Stand-in for the host platform's ProblemsHolder: collects the problems found in a file.
package com.intellij.codeInspection;

import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import java.util.ArrayList;
import java.util.List;

public final class ProblemsHolder {
  private final PsiFile myFile;
  private final List<ProblemDescriptor> myResults = new ArrayList<>();

  public ProblemsHolder(PsiFile file) { myFile = file; }

  public PsiFile getFile() { return myFile; }

  public void registerProblem(PsiElement element, String description) { myResults.add(new ProblemDescriptor(element, description)); }

  public List<ProblemDescriptor> getResults() { return myResults; }
}
