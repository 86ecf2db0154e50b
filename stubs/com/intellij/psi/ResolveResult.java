// Stand-in for the host platform's ResolveResult: one target a reference resolves to.
package com.intellij.psi;

public interface ResolveResult {
  PsiElement getElement();
}
