// Stand-in for the Python plug-in's PyUtil.
package com.jetbrains.python.psi;

import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.util.CachedValueProvider;
import com.intellij.psi.util.CachedValuesManager;
import com.intellij.psi.util.PsiModificationTracker;
import java.util.function.Function;

public final class PyUtil {
  /** A value per element and parameter, kept until the parsed files change. */
  public static <T, P> T getParameterizedCachedValue(PsiElement element, P param, Function<P, T> f) {
    return CachedValuesManager.getManager(element.getProject()).getParameterizedCachedValue(
      element, f.getClass(), param, () -> CachedValueProvider.Result.create(f.apply(param), PsiModificationTracker.MODIFICATION_COUNT));
  }

  public static <T, P> T getNullableParameterizedCachedValue(PsiElement element, P param, Function<P, T> f) {
    return getParameterizedCachedValue(element, param, f);
  }

  /** Whether the element sits at the top level of its file, outside classes and functions. */
  public static boolean isTopLevel(PsiElement element) {
    for (PsiElement e = element.getParent(); e != null && !(e instanceof PsiFile); e = e.getParent()) {
      if (e instanceof PyClass || e instanceof PyFunction) return false;
    }
    return true;
  }
}
