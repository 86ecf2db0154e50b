// Stand-in for the host platform's PsiElementPattern: an element of a class, with conditions on
// its parent, children and name.
package com.intellij.patterns;

import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiNamedElement;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public final class PsiElementPattern<T extends PsiElement> implements ElementPattern<T> {
  private final List<Predicate<PsiElement>> myConditions = new ArrayList<>();

  PsiElementPattern(Class<T> aClass) { myConditions.add(aClass::isInstance); }

  public PsiElementPattern<T> withParent(ElementPattern<?> parent) {
    myConditions.add(e -> parent.accepts(e.getParent()));
    return this;
  }

  public PsiElementPattern<T> withChild(ElementPattern<?> child) {
    myConditions.add(e -> {
      for (PsiElement c : e.getChildren()) if (child.accepts(c)) return true;
      return false;
    });
    return this;
  }

  public PsiElementPattern<T> withName(String name) {
    myConditions.add(e -> e instanceof PsiNamedElement n && name.equals(n.getName()));
    return this;
  }

  @Override
  public boolean accepts(Object o) {
    if (!(o instanceof PsiElement e)) return false;
    for (Predicate<PsiElement> c : myConditions) if (!c.test(e)) return false;
    return true;
  }
}
