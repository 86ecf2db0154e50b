// Stand-in for the host platform's PsiFile: the parsed view of a file (here its text, split into
// word tokens as its leaf elements).
package com.intellij.psi;

import com.intellij.openapi.util.TextRange;
import com.intellij.openapi.vfs.VirtualFile;
import java.util.List;

public interface PsiFile extends PsiElement {
  VirtualFile getVirtualFile();

  default String getName() {
    return getVirtualFile().getName();
  }

  @Override
  default PsiFile getContainingFile() {
    return this;
  }

  @Override
  default TextRange getTextRange() {
    return new TextRange(0, getText().length());
  }

  /** The file's leaf elements, in text order. */
  default List<PsiElement> getLeaves() {
    return List.of();
  }

  default PsiElement findElementAt(int offset) {
    for (PsiElement leaf : getLeaves()) {
      if (leaf.getTextRange().contains(offset)) return leaf;
    }
    return null;
  }
}
