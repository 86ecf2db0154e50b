// Stand-in for the host platform's SmartPsiElementPointer: holds an element while it stays valid.
package com.intellij.psi;

public final class SmartPsiElementPointer<E extends PsiElement> {
  private final E myElement;

  SmartPsiElementPointer(E element) { myElement = element; }

  public E getElement() { return myElement != null && myElement.isValid() ? myElement : null; }
}
