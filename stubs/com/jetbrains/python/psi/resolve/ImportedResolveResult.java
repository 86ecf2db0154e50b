// Stand-in for the Python plug-in's ImportedResolveResult: a target reached through an import element.
package com.jetbrains.python.psi.resolve;

import com.intellij.psi.PsiElement;

public class ImportedResolveResult extends RatedResolveResult {
  private final PsiElement myDefiner;

  public ImportedResolveResult(PsiElement element, PsiElement definer) {
    super(element);
    myDefiner = definer;
  }

  public PsiElement getDefiner() { return myDefiner; }
}
