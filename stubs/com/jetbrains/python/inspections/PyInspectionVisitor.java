// Stand-in for the Python plug-in's PyInspectionVisitor: a Python visitor that reports into a holder.
package com.jetbrains.python.inspections;

import com.intellij.codeInspection.LocalInspectionToolSession;
import com.intellij.codeInspection.ProblemsHolder;
import com.intellij.psi.PsiElement;
import com.jetbrains.python.psi.PyElementVisitor;
import com.jetbrains.python.psi.types.TypeEvalContext;

public abstract class PyInspectionVisitor extends PyElementVisitor {
  private final ProblemsHolder myHolder;
  protected final TypeEvalContext myTypeEvalContext;

  public PyInspectionVisitor(ProblemsHolder holder, TypeEvalContext context) {
    myHolder = holder;
    myTypeEvalContext = context;
  }

  public static TypeEvalContext getContext(LocalInspectionToolSession session) {
    return TypeEvalContext.codeAnalysis(session.getFile().getProject(), session.getFile());
  }

  protected final void registerProblem(PsiElement element, String message) { myHolder.registerProblem(element, message); }
}
