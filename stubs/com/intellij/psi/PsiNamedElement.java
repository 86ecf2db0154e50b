// Stand-in for the host platform's PsiNamedElement: an element with a name that can be renamed.
package com.intellij.psi;

public interface PsiNamedElement extends PsiElement {
  String getName();

  PsiElement setName(String name);
}
