// Stand-in for the Python plug-in's PyPsiUtils.
package com.jetbrains.python.psi.impl;

import com.intellij.psi.PsiElement;
import com.jetbrains.python.psi.PyStringLiteralExpression;

public final class PyPsiUtils {
  public static String getStringValue(PsiElement element) {
    return element instanceof PyStringLiteralExpression s ? s.getStringValue() : null;
  }
}
