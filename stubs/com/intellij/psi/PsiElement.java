// Stand-in for the host platform's PsiElement: a node of a parsed file (range, text, parent, children).
package com.intellij.psi;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.TextRange;
import javax.swing.Icon;

public interface PsiElement {
  PsiElement[] EMPTY_ARRAY = new PsiElement[0];

  PsiElement getParent();

  default PsiElement[] getChildren() { return EMPTY_ARRAY; }

  default PsiElement getFirstChild() {
    PsiElement[] children = getChildren();
    return children.length == 0 ? null : children[0];
  }

  TextRange getTextRange();

  default int getTextOffset() { return getTextRange().getStartOffset(); }

  default int getTextLength() { return getTextRange().getLength(); }

  default String getText() { return getTextRange().substring(getContainingFile().getText()); }

  default PsiFile getContainingFile() {
    PsiElement parent = getParent();
    return parent == null ? null : parent.getContainingFile();
  }

  default Project getProject() { return getContainingFile().getProject(); }

  default boolean isValid() { return true; }

  default PsiReference getReference() { return null; }

  default Icon getIcon(int flags) { return null; }

  default void accept(PsiElementVisitor visitor) { visitor.visitElement(this); }

  default void acceptChildren(PsiElementVisitor visitor) {
    for (PsiElement child : getChildren()) child.accept(visitor);
  }
}
