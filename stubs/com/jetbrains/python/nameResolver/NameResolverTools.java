// Stand-in for the Python plug-in's NameResolverTools: matches calls against qualified names.
package com.jetbrains.python.nameResolver;

import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.jetbrains.python.psi.PyCallExpression;
import com.jetbrains.python.psi.PyExpression;

public final class NameResolverTools {
  /** Whether the callee's own name is the last part of one of the names (no resolve). */
  public static boolean isCalleeShortCut(PyCallExpression call, FQNamesProvider function) {
    PyExpression callee = call.getCallee();
    if (callee == null || callee.getName() == null) return false;
    for (String name : function.getNames()) {
      if (callee.getName().equals(name.substring(name.lastIndexOf('.') + 1))) return true;
    }
    return false;
  }

  /** The nearest call around the element whose callee matches one of the names. */
  public static PyCallExpression findCallExpParent(PsiElement element, FQNamesProvider function) {
    for (PsiElement e = element.getParent(); e != null && !(e instanceof PsiFile); e = e.getParent()) {
      if (e instanceof PyCallExpression call && isCalleeShortCut(call, function)) return call;
    }
    return null;
  }
}
