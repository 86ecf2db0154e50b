package com.jetbrains.django.lang.template.structureView;

import com.intellij.formatting.Block;
import com.intellij.ide.structureView.StructureViewTreeElement;
import com.intellij.ide.structureView.impl.common.PsiTreeElementBase;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiElement;
import java.util.ArrayList;
import java.util.List;

/**
 * A structure view node seen as a formatter block: its range is its element's, its sub-blocks are
 * its child nodes.
 */
public final class TreeElementBlock implements Block {
  private final PsiTreeElementBase<PsiElement> myTreeElement;

  public TreeElementBlock(PsiTreeElementBase<PsiElement> treeElement) { myTreeElement = treeElement; }

  public PsiTreeElementBase<PsiElement> getTreeElement() { return myTreeElement; }

  @Override
  public TextRange getTextRange() { return myTreeElement.getElement().getTextRange(); }

  @Override
  @SuppressWarnings("unchecked")
  public List<Block> getSubBlocks() {
    List<Block> blocks = new ArrayList<>();
    for (StructureViewTreeElement child : myTreeElement.getChildrenBase()) {
      if (child instanceof PsiTreeElementBase<?> base) blocks.add(new TreeElementBlock((PsiTreeElementBase<PsiElement>)base));
    }
    return blocks;
  }
}
