// Stand-in for the host platform's LeafPsiElement: the token at the caret, inside its parent element.
package com.intellij.psi.impl.source.tree;

import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiElement;

public final class LeafPsiElement implements PsiElement {
  private final PsiElement myParent;
  private final int myOffset;

  public LeafPsiElement(PsiElement parent, int offset) {
    myParent = parent;
    myOffset = offset;
  }

  @Override
  public PsiElement getParent() { return myParent; }

  @Override
  public TextRange getTextRange() { return new TextRange(myParent.getTextRange().getStartOffset(), myOffset); }
}
