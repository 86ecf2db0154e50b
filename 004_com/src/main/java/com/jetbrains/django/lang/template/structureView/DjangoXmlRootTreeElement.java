package com.jetbrains.django.lang.template.structureView;

import com.intellij.ide.structureView.StructureViewTreeElement;
import com.intellij.ide.structureView.impl.common.PsiTreeElementBase;
import com.intellij.psi.PsiFile;
import java.util.Collection;
import java.util.List;

/** The root node of a template file's structure view. */
public final class DjangoXmlRootTreeElement extends PsiTreeElementBase<com.intellij.psi.PsiElement> {
  private final List<StructureViewTreeElement> myChildren;

  public DjangoXmlRootTreeElement(PsiFile file, List<StructureViewTreeElement> children) {
    super(file);
    myChildren = children;
  }

  @Override
  public Collection<StructureViewTreeElement> getChildrenBase() { return myChildren; }

  @Override
  public String getPresentableText() { return ((PsiFile)getElement()).getName(); }
}
