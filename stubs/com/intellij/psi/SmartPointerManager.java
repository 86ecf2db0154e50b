// Stand-in for the host platform's SmartPointerManager.
package com.intellij.psi;

public final class SmartPointerManager {
  public static <E extends PsiElement> SmartPsiElementPointer<E> createPointer(E element) {
    return new SmartPsiElementPointer<>(element);
  }
}
