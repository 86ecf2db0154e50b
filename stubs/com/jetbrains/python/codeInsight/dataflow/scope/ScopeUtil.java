// Stand-in for the Python plug-in's ScopeUtil.
package com.jetbrains.python.codeInsight.dataflow.scope;

import com.intellij.psi.PsiElement;
import com.jetbrains.python.codeInsight.controlflow.ScopeOwner;

public final class ScopeUtil {
  /** The nearest file, class or function around the element. */
  public static ScopeOwner getScopeOwner(PsiElement element) {
    PsiElement e = element == null ? null : element.getParent();
    while (e != null && !(e instanceof ScopeOwner)) e = e.getParent();
    return (ScopeOwner)e;
  }
}
