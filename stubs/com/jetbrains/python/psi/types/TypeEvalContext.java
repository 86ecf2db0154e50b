// Stand-in for the Python plug-in's TypeEvalContext: the settings of one type evaluation.
package com.jetbrains.python.psi.types;

import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;

public final class TypeEvalContext {
  private final Project myProject;

  private TypeEvalContext(Project project) { myProject = project; }

  public static TypeEvalContext codeAnalysis(Project project, PsiFile origin) { return new TypeEvalContext(project); }

  public Project getProject() { return myProject; }

  /** Every element's syntax tree may be read here. */
  public boolean maySwitchToAST(PsiElement element) { return true; }
}
