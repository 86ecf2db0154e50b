// Stand-in for the host platform's PsiTreeUtil: walks up and down the parsed tree.
package com.intellij.psi.util;

import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;

public final class PsiTreeUtil {
  public static <T extends PsiElement> T getParentOfType(PsiElement element, Class<T> aClass) {
    return getParentOfType(element, aClass, true);
  }

  public static <T extends PsiElement> T getParentOfType(PsiElement element, Class<T> aClass, boolean strict) {
    if (element == null) return null;
    PsiElement e = strict ? element.getParent() : element;
    while (e != null && !(e instanceof PsiFile && !aClass.isInstance(e))) {
      if (aClass.isInstance(e)) return aClass.cast(e);
      e = e.getParent();
    }
    return e != null && aClass.isInstance(e) ? aClass.cast(e) : null;
  }

  /** The first descendant of the class, in document order, not looking inside elements of the stop classes. */
  @SafeVarargs
  public static <T extends PsiElement> T findChildOfType(PsiElement element, Class<T> aClass, boolean strict, Class<? extends PsiElement>... stopAt) {
    if (element == null) return null;
    if (!strict && aClass.isInstance(element)) return aClass.cast(element);
    for (PsiElement child : element.getChildren()) {
      if (aClass.isInstance(child)) return aClass.cast(child);
      boolean stop = false;
      for (Class<? extends PsiElement> s : stopAt) stop |= s.isInstance(child);
      if (stop) continue;
      T found = findChildOfType(child, aClass, true, stopAt);
      if (found != null) return found;
    }
    return null;
  }

  public static <T extends PsiElement> T findChildOfType(PsiElement element, Class<T> aClass) {
    return findChildOfType(element, aClass, true);
  }

  /** The innermost element at the offset, or, when not strict, the innermost one around it, of the class. */
  public static <T extends PsiElement> T findElementOfClassAtOffset(PsiFile file, int offset, Class<T> aClass, boolean strict) {
    PsiElement leaf = findElementAt(file, offset);
    T found = getParentOfType(leaf, aClass, false);
    if (found == null || (strict && found.getTextRange().getStartOffset() != offset)) return null;
    return found;
  }

  public static PsiElement findElementAt(PsiElement root, int offset) {
    for (PsiElement child : root.getChildren()) {
      if (child.getTextRange().getStartOffset() <= offset && offset < child.getTextRange().getEndOffset()) return findElementAt(child, offset);
    }
    return root;
  }
}
