// Stand-in for the host platform's PlatformPatterns.
package com.intellij.patterns;

import com.intellij.psi.PsiElement;

public final class PlatformPatterns {
  public static <T extends PsiElement> PsiElementPattern<T> psiElement(Class<T> aClass) { return new PsiElementPattern<>(aClass); }
}
