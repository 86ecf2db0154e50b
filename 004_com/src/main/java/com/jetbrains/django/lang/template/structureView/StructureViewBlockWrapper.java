package com.jetbrains.django.lang.template.structureView;

import com.intellij.ide.structureView.StructureViewTreeElement;
import com.intellij.ide.structureView.impl.common.PsiTreeElementBase;
import java.util.List;

/** A structure view node for a tree element, with the children the block tree gave it. */
public final class StructureViewBlockWrapper implements StructureViewTreeElement {
  private final PsiTreeElementBase<?> myTreeElement;
  private final List<StructureViewTreeElement> myChildren;

  public StructureViewBlockWrapper(PsiTreeElementBase<?> treeElement, List<StructureViewTreeElement> children) {
    myTreeElement = treeElement;
    myChildren = children;
  }

  public PsiTreeElementBase<?> getTreeElement() { return myTreeElement; }

  @Override
  public Object getValue() { return myTreeElement.getValue(); }

  @Override
  public StructureViewTreeElement[] getChildren() { return myChildren.toArray(new StructureViewTreeElement[0]); }

  @Override
  public String getPresentableText() { return myTreeElement.getPresentableText(); }

  @Override
  public String toString() { return getPresentableText() + (myChildren.isEmpty() ? "" : myChildren.toString()); }
}
