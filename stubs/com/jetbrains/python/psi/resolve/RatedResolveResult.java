// Stand-in for the Python plug-in's RatedResolveResult.
package com.jetbrains.python.psi.resolve;

import com.intellij.psi.PsiElement;
import com.intellij.psi.ResolveResult;

public class RatedResolveResult implements ResolveResult {
  private final PsiElement myElement;

  public RatedResolveResult(PsiElement element) { myElement = element; }

  @Override
  public PsiElement getElement() { return myElement; }
}
