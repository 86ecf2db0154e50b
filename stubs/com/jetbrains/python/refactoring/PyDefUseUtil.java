// Stand-in for the Python plug-in's PyDefUseUtil: the definitions of a name that reach a place in
// its scope. Control flow is taken as straight: the latest definition whose statement ends before
// the place reaches it.
package com.jetbrains.python.refactoring;

import com.intellij.codeInsight.controlflow.Instruction;
import com.intellij.psi.PsiElement;
import com.jetbrains.python.codeInsight.controlflow.ScopeOwner;
import com.jetbrains.python.psi.PyStatement;
import com.jetbrains.python.psi.impl.references.PyReferenceImpl;
import com.jetbrains.python.psi.types.TypeEvalContext;
import java.util.List;

public final class PyDefUseUtil {
  public static List<Instruction> getLatestDefs(ScopeOwner block, String varName, PsiElement anchor, boolean acceptTypeAssertions,
                                                boolean acceptImplicitImports, TypeEvalContext context) {
    int at = anchor.getTextRange().getStartOffset();
    PsiElement latest = null;
    for (PsiElement d : PyReferenceImpl.definitions(block, varName)) {
      if (statementOf(d, block).getTextRange().getEndOffset() <= at) latest = d;
    }
    PsiElement found = latest;
    return found == null ? List.of() : List.of(() -> found);
  }

  private static PsiElement statementOf(PsiElement e, ScopeOwner block) {
    PsiElement statement = e;
    for (PsiElement p = e; p != null && p != block; p = p.getParent()) if (p instanceof PyStatement) statement = p;
    return statement;
  }
}
