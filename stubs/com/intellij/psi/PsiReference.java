// Stand-in for the host platform's PsiReference: a name in one element that points at another.
package com.intellij.psi;

import com.intellij.openapi.util.TextRange;

public interface PsiReference {
  PsiElement getElement();

  TextRange getRangeInElement();

  PsiElement resolve();

  String getCanonicalText();

  PsiElement handleElementRename(String newElementName);

  PsiElement bindToElement(PsiElement element);

  boolean isReferenceTo(PsiElement element);

  boolean isSoft();
}
