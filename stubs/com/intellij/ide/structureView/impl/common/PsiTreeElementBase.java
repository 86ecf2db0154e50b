// Stand-in for the host platform's PsiTreeElementBase: a structure view node for a PSI element.
package com.intellij.ide.structureView.impl.common;

import com.intellij.ide.structureView.StructureViewTreeElement;
import com.intellij.psi.PsiElement;
import java.util.Collection;

public abstract class PsiTreeElementBase<T extends PsiElement> implements StructureViewTreeElement {
  private final T myElement;

  protected PsiTreeElementBase(T element) { myElement = element; }

  public T getElement() { return myElement; }

  @Override
  public Object getValue() { return myElement; }

  public abstract Collection<StructureViewTreeElement> getChildrenBase();

  @Override
  public StructureViewTreeElement[] getChildren() { return getChildrenBase().toArray(new StructureViewTreeElement[0]); }
}
